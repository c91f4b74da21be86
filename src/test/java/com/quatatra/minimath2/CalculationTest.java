/*
 * Plays the MiniMath calculation screen, started from a main-screen row. Each test launches the
 * app, drops any screen queued on top, and taps a row through Keys.tapRow. The tests run a whole
 * daily test and check its log, drive isAnswareOK directly with fixed operands, exercise the
 * keypad's delete and digit limit, and inspect hints shown either as AdviceActivity icon lists or
 * as a ResultDialog. main and screen are kept in fields so that a test can finish the screen and
 * then read the main activity's score, database and rows.
 */
package com.quatatra.minimath2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class CalculationTest {

    /**
     * Outlives the calculation screen, so the assertions can read score, log and list rows after
     * the screen has finished.
     */
    private MainMathActivity main;
    /**
     * Kept so a test can run the screen through pause, stop and destroy before it reads the main
     * rows.
     */
    private ActivityController<MiniMath> screen;

    /**
     * left is passed through to Keys.tapRow. With left 2 the screen reads "Example 1 of 2", so it
     * sets how many examples the test runs.
     */
    private MiniMath startRow(int row, int left) throws Exception {
        main = AppStart.launch().get();
        // Discards any screen the main activity queued at start, so the next intent seen belongs
        // to the test.
        AppStart.next(0);
        screen = Keys.tapRow(main, row, left);
        return screen.get();
    }

    @Test
    public void wholeDailyCalculationTestRunsToItsEndAndStartsTheNextRow() throws Exception {
        // Each example is answered with test.x + test.y, since row 0 shows " x + y = ".
        MiniMath test = startRow(0, 2);
        assertEquals("Example 1 of 2", Keys.text(test, R.id.TextView03Wynik));
        int[] answers = new int[2];
        for (int example = 1; example <= 2; example++) {
            assertEquals(" " + test.x + " + " + test.y + " = ", Keys.text(test, R.id.TextView01));
            answers[example - 1] = test.x + test.y;
            Keys.type(test, answers[example - 1]);
            assertEquals(R.drawable.nd_wynik_back_ok, Keys.background(test, R.id.EditText01));
            // The shadow vibrator records the length of the last vibration, which is 30 ms for a
            // right answer.
            assertEquals(30, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
            AppStart.settle();
            // The score is read only after settle, because it rises by one per example only once
            // the queued work has run.
            assertEquals(example, (int) main.getCurrentScore());
            assertEquals(R.drawable.nd_wynik_back, Keys.background(test, R.id.EditText01));
            // After settle the counter still names the example just answered. It reads "Example 1
            // of 2" both before and after the first answer.
            assertEquals("Example " + example + " of 2", Keys.text(test, R.id.TextView03Wynik));
        }
        assertTrue(test.isFinishing());
        Intent nextRow = AppStart.next(0);
        assertEquals(MiniMath.class.getName(), nextRow.getComponent().getClassName());
        // Finishing the row queues the next MiniMath, and getTypDzialan moves to type 1.
        assertEquals(1, (int) main.getTypDzialan());

        // For two examples the log holds five entries: a header of type 1 ending " calculations",
        // the padded "a + b" line, one type-0 line per example ending in its answer, and a closing
        // four-space line.
        TaskObject[] log = main.getDBHelper().getAllEntries();
        assertEquals(5, log.length);
        assertTrue(log[0].name.endsWith(" calculations"));
        assertEquals(1, (int) log[0].type);
        assertEquals("                      a + b", log[1].name);
        for (int example = 0; example < 2; example++) {
            assertTrue(log[2 + example].name.endsWith(" =  " + answers[example]));
            assertEquals(0, (int) log[2 + example].type);
        }
        assertEquals("    ", log[4].name);

        // After the screen is destroyed, row 0's done column on the main screen reads 7.
        screen.pause().stop().destroy();
        ListAdapter rows = main.getListAdapter();
        assertEquals("7", AppStart.text(rows.getView(0, null, main.getListView()), R.id.text3));
    }

    @Test
    public void answerCheckGivesTheDifferenceOrMarksAnUnreadableAnswer() throws Exception {
        MiniMath test = startRow(0, 3);
        // Fixed operands make each right answer known. For example, type 0 gives 12 = 7 + 5, type
        // 1 gives 2 = 7 - 5, type 3 gives 35 = 7 * 5, type 4 gives 1 for 7 ÷ 5, and type 7 gives 0
        // = 7 - 5 - 2.
        test.x = 7; test.y = 5; test.z = 2;
        int[][] rightAnswers = {{0, 12}, {1, 2}, {2, 4}, {3, 35}, {4, 1}, {5, 14}, {6, 24}, {7, 0}, {8, 14}, {9, 0}};
        for (int[] typeAndAnswer : rightAnswers) {
            test.wybrany_typ_dzialania = typeAndAnswer[0];
            test.editText.setText(String.valueOf(typeAndAnswer[1]));
            assertTrue("type " + typeAndAnswer[0], test.isAnswareOK());
        }
        // Under type 1 the right answer is 2. The typed 5 is wrong, with wynik.roznica 3 (5 - 2)
        // and wynik.weryfikacja 1.
        test.wybrany_typ_dzialania = 1;
        Wynik wynik = new Wynik();
        test.editText.setText("5");
        assertFalse(test.isAnswareOK(wynik));
        assertEquals(3, wynik.roznica);
        assertEquals(1, wynik.weryfikacja);
        // An empty field and a non-number both fail with weryfikacja -1 instead of a difference.
        for (String unreadable : new String[] {"", "1-"}) {
            wynik = new Wynik();
            test.editText.setText(unreadable);
            assertFalse(test.isAnswareOK(wynik));
            assertEquals(-1, wynik.weryfikacja);
        }
    }

    @Test
    public void wrongDigitsWaitDeleteRemovesOneAndASixthDigitWarns() throws Exception {
        MiniMath test = startRow(0, 3);
        // Adding 10 makes the typed value wrong and at least two digits long. For example, a sum
        // of 12 types 22, and one delete leaves 2, which is wrong / 10.
        int wrong = test.x + test.y + 10;
        Keys.type(test, wrong);
        assertEquals(String.valueOf(wrong), Keys.text(test, R.id.EditText01));
        assertEquals(R.drawable.nd_wynik_back, Keys.background(test, R.id.EditText01));
        Keys.press(test, R.id.ButtonUsun);
        assertEquals(String.valueOf(wrong / 10), Keys.text(test, R.id.EditText01));
        // Five digits fill the field: a sixth keypress leaves "99999" unchanged and raises an
        // alert.
        test.editText.setText("99999");
        Keys.type(test, 9);
        assertEquals("99999", Keys.text(test, R.id.EditText01));
        // The alert's positive button clears the field and adds nothing to the score.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        assertEquals("", Keys.text(test, R.id.EditText01));
        assertEquals(0, (int) main.getCurrentScore());
    }

    @Test
    public void hintOnTwoOperandTypesDrawsBallsAndDiceAndOnThreeOperandsShowsThePartialResult() throws Exception {
        MiniMath test = startRow(0, 3);
        // carry: 7 + 5, y's last two units go past ten
        assertIcons(advice(test, 0, 7, 5), new int[][] {
                {7, R.drawable.blueball}, {0}, {3, R.drawable.blueball, 2, R.drawable.greenball}});
        // borrow: 23 - 7 takes ten from the tens, leaving 13 units, of which 7 go
        assertIcons(advice(test, 1, 23, 7), new int[][] {
                {6, R.drawable.greenball, 7, R.drawable.greenball1}, {0}, {7, R.drawable.greenball1}});
        // Type 3 with 4 and 6 shows one row of four dice6 icons.
        assertIcons(advice(test, 3, 4, 6), new int[][] {{4, R.drawable.dice6}});
        // Type 4 with 12 and 3 shows three dice4 icons.
        assertIcons(advice(test, 4, 12, 3), new int[][] {{3, R.drawable.dice4}});
        // With a factor of 25 the formula is still shown, but the list holds only one empty row.
        AdviceActivity large = advice(test, 3, 25, 3);
        assertEquals("25 * 3 = 75", Keys.text(large, R.id.dzialanie));
        assertIcons(large, new int[][] {{0}});
        // a divisor or a quotient above 19 has no dice either
        AdviceActivity largeDivisor = advice(test, 4, 50, 25);
        assertEquals("50 \u00F7 25 = 2", Keys.text(largeDivisor, R.id.dzialanie));
        assertIcons(largeDivisor, new int[][] {{0}});
        // Swapping to a divisor of 2 still shows the formula, with a quotient of 25.
        assertEquals("50 \u00F7 2 = 25", Keys.text(advice(test, 4, 50, 2), R.id.dzialanie));

        // For type 7 the hint is a ResultDialog instead of an AdviceActivity. It shows the first
        // step's result and then the remaining calculation.
        test.wybrany_typ_dzialania = test.typ_dzialan = 7;
        test.x = 20; test.y = 4; test.z = 3;
        Keys.press(test, R.id.ButtonPorada);
        ResultDialog hint = (ResultDialog) ShadowDialog.getLatestDialog();
        assertEquals(" 20 - 4 = 16\nThe right calculation is:\n16 - 3 ", hint.text.getText().toString());
        hint.button.performClick();
        assertFalse(hint.isShowing());
        assertEquals(1, (int) test.liczba_prob);
    }

    @Test
    public void withShowSolvedTaskARightAnswerOpensTheResultDialogWhoseButtonMovesOn() throws Exception {
        MiniMath test = startRow(0, 3);
        // With show_solved_task set to 1, a right answer opens "Well done!". Its button moves
        // liczba_prob to 2 and empties the field.
        main.show_solved_task = 1;
        Keys.type(test, test.x + test.y);
        ResultDialog result = (ResultDialog) ShadowDialog.getLatestDialog();
        assertEquals("Well done!", result.title.getText().toString());
        result.button.performClick();
        assertEquals(2, (int) test.liczba_prob);
        assertEquals("", Keys.text(test, R.id.EditText01));
    }

    /**
     * Sets both type fields so that the hint follows the chosen operation, then opens the
     * AdviceActivity that the hint button queued.
     */
    private AdviceActivity advice(MiniMath test, int type, int x, int y) throws Exception {
        test.wybrany_typ_dzialania = test.typ_dzialan = type;
        test.x = x;
        test.y = y;
        Keys.press(test, R.id.ButtonPorada);
        return AppStart.<AdviceActivity>start(AppStart.next(0)).get();
    }

    /** Each row: pairs of (icon count, drawable), in order; {0} is a row with no icons. */
    private static void assertIcons(AdviceActivity advice, int[][] rows) {
        // The list must have exactly as many rows as expected.
        ListAdapter adapter = advice.getListAdapter();
        assertEquals(rows.length, adapter.getCount());
        for (int r = 0; r < rows.length; r++) {
            View row = adapter.getView(r, null, advice.getListView());
            int icon = 0;
            // Walks the (count, drawable) pairs in order while keeping one running icon index
            // across the row. For example, {3, blue, 2, green} checks icons 0 to 2 as blue and 3
            // to 4 as green.
            for (int pair = 0; pair + 1 < rows[r].length; pair += 2) {
                for (int n = 0; n < rows[r][pair]; n++, icon++) {
                    assertEquals("row " + r + " icon " + icon, rows[r][pair + 1], resource(row, icon));
                }
            }
            // The slot after the last expected icon must be empty, so an extra icon fails the
            // check. A row given as {0} checks only that icon 0 is empty.
            assertEquals("row " + r + " icon " + icon, 0, resource(row, icon));
        }
    }

    private static int resource(View row, int icon) {
        ImageView view = row.findViewById(iconId(icon));
        // An ImageView without a drawable reads as 0, the same value that means "no icon" in the
        // expected rows.
        if (view.getDrawable() == null) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The shadow bitmap reports the drawable resource it was decoded from. The cast assumes a
        // BitmapDrawable.
        return shadowOf(bitmap).getCreatedFromResId();
    }

    /**
     * Maps icon slots 0 to 19 to their view ids. A larger index throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int iconId(int n) {
        return new int[] {R.id.icon0, R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4, R.id.icon5, R.id.icon6, R.id.icon7,
                R.id.icon8, R.id.icon9, R.id.icon10, R.id.icon11, R.id.icon12, R.id.icon13, R.id.icon14, R.id.icon15,
                R.id.icon16, R.id.icon17, R.id.icon18, R.id.icon19}[n];
    }
}
