/*
 * Runs the word-problem row, row 8, through TextTestActivity: the answer line takes a calculation
 * first and then its result. Hint and delete act by that phase. Every generated story must show
 * exactly its two numbers in calculation order and end with a question mark.
 */
package com.quatatra.minimath2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppRunner.class)
public class WordProblemTest {

    private MainMathActivity main;

    /**
     * left is the number of examples still to do; tapRow starts the test screen for row 8.
     */
    private ActivityController<TextTestActivity> startRow(int left) throws Exception {
        main = AppStart.launch().get();
        AppStart.next(0);
        return Keys.tapRow(main, 8, left);
    }

    private static void type(TextTestActivity test, String calculation) {
        // Spaces are removed because Keys.type maps every character other than a sign to a digit
        // button.
        Keys.type(test, calculation.replace(" ", ""));
    }

    @Test
    public void wholeWordProblemRunTakesTheCalculationThenItsResult() throws Exception {
        ActivityController<TextTestActivity> screen = startRow(2);
        TextTestActivity test = screen.get();
        for (int example = 1; example <= 2; example++) {
            assertEquals(test.tg.getText(), Keys.text(test, R.id.scriptView01));
            // In the second example an addition is typed as calculation2, with its operands
            // swapped, so this order must be accepted too.
            boolean either = example == 2 && test.wybrany_typ_dzialania == 0;
            type(test, either ? test.calculation2 : test.calculation);
            assertEquals("That is the right calculation. Now type its result.",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // After a right calculation the line always shows calculation, not calculation2,
            // followed by " = ".
            assertEquals(test.calculation + " = ", Keys.text(test, R.id.TextView01));
            Keys.type(test, test.result);
            assertEquals(R.drawable.nd_wynik_back_long_ok, Keys.background(test, R.id.TextView01));
            AppStart.settle();
        }
        assertTrue(test.isFinishing());
        assertEquals(MiniMath.class.getName(), AppStart.next(0).getComponent().getClassName());
        TaskObject[] log = main.getDBHelper().getAllEntries();
        // Two examples give four log rows: a header ending in " word problems", then the examples,
        // the first holding "? \nAnswer: ", and an end row of four spaces.
        assertEquals(4, log.length);
        assertTrue(log[0].name.endsWith(" word problems"));
        assertTrue(log[1].name.contains("? \nAnswer: "));
        assertEquals("    ", log[3].name);
        screen.pause().stop().destroy();
        // tapRow set clears to 3 of 5; after the two solved examples and the screen's teardown,
        // the row's third text shows 5.
        assertEquals("5", AppStart.text(main.getListAdapter().getView(8, null, main.getListView()), R.id.text3));
    }

    @Test
    public void hintAndDeleteFollowThePhaseOfTheAnswerLine() throws Exception {
        TextTestActivity test = startRow(5).get();
        Keys.press(test, R.id.ButtonPorada);
        assertEquals("Type a calculation first.", message());
        Keys.type(test, "12+");
        // Typed signs are shown with a space on each side, and delete takes the sign and its
        // spaces together.
        assertEquals("12 + ", Keys.text(test, R.id.TextView01));
        Keys.press(test, R.id.ButtonPorada);
        assertEquals(test.wybrany_typ_dzialania == 0 ? "Try adding the numbers." : "Try subtracting the numbers.", message());
        Keys.press(test, R.id.ButtonUsun);
        assertEquals("12", Keys.text(test, R.id.TextView01));
        // A long run of digits brings up the too-long dialog; its OK empties the line.
        Keys.type(test, "3456789012345678901234");
        assertEquals("The calculation is too long.", message());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        assertEquals("", Keys.text(test, R.id.TextView01));

        type(test, test.calculation);
        // A wrong answer one above the result; only the part after the last space is typed, so "7
        // - 3 = 5" types 5.
        String wrong = test.calculation + " = " + (Integer.parseInt(test.result) + 1);
        Keys.type(test, wrong.substring(wrong.lastIndexOf(' ') + 1));
        Keys.press(test, R.id.ButtonPorada);
        // A hint after a wrong result opens the advice screen, with main.cd given this example's x
        // and operation type.
        assertEquals(AdviceActivity.class.getName(), AppStart.next(0).getComponent().getClassName());
        assertEquals(test.x, main.cd.x);
        assertEquals(test.wybrany_typ_dzialania, main.cd.typ_dzialan);
        // The line then shows the wrong answer less its last character.
        assertEquals(wrong.substring(0, wrong.length() - 1), Keys.text(test, R.id.TextView01));
        // Five deletes are more than the wrong digits left; the line stops at calculation plus " =
        // ", so the accepted calculation is kept.
        for (int i = 0; i < 5; i++) {
            Keys.press(test, R.id.ButtonUsun);
        }
        assertEquals(test.calculation + " = ", Keys.text(test, R.id.TextView01));
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void everyStoryShowsItsTwoNumbersInTheOrderOfItsCalculation() throws Exception {
        TextTestActivity test = startRow(5).get();
        TextProblemGenerator generator = new TextProblemGenerator(main.cg, 0, test);
        for (int i = 0; i < 300; i++) {
            generator.generateProblem();
            Calculation c = generator.getCalculation();
            List<Integer> numbers = new ArrayList<>();
            Matcher m = Pattern.compile("\\d+").matcher(generator.getText());
            while (m.find()) {
                numbers.add(Integer.parseInt(m.group()));
            }
            // The numbers in the story, read in order, must be exactly x then y; any other number
            // in the text fails.
            assertEquals(generator.getText(), List.of(c.x, c.y), numbers);
            assertTrue(generator.getText().endsWith("?"));
            boolean plus = generator.wybrany_typ_dzialania == 0;
            assertEquals(c.x + (plus ? " + " : " - ") + c.y, generator.getCalculationString());
            // calculationString2 is y + x for an addition and "*" for a subtraction.
            assertEquals(plus ? c.y + " + " + c.x : "*", generator.getCalculationString2());
            assertEquals(plus ? c.x + c.y : c.x - c.y, Keys.eval(generator.getCalculationString()));
            assertEquals(String.valueOf(Keys.eval(generator.getCalculationString())), generator.getResult());
        }
    }
}
