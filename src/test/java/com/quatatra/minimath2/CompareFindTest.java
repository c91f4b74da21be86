/*
 * Tests the compare screen on main row 3 and the find-the-number screen on row 6, both started
 * through Keys.tapRow after launch. Compare tests press the sign button that matches w1 against w2
 * and check the sign r computed for generated calculations. Find tests type the operand hidden at
 * pos and read the hint dialogs. assertLogged checks the log both screens leave after a
 * two-example run.
 */
package com.quatatra.minimath2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class CompareFindTest {

    private MainMathActivity main;

    /**
     * The caller picks the activity type, which Java infers from the assignment or gives
     * explicitly. A wrong type surfaces as a ClassCastException when get() is used.
     */
    private <T extends Activity> ActivityController<T> startRow(int row, int left) throws Exception {
        main = AppStart.launch().get();
        AppStart.next(0);
        return Keys.tapRow(main, row, left);
    }

    /**
     * For two examples the log has five entries: header ending with the kind, the type line after
     * 22 spaces, two type-0 example lines, and the four-space closing line.
     */
    private void assertLogged(String kind, String type) {
        TaskObject[] log = main.getDBHelper().getAllEntries();
        assertEquals(5, log.length);
        assertTrue(log[0].name.endsWith(" " + kind));
        assertEquals("                      " + type, log[1].name);
        assertEquals(0, (int) log[2].type);
        assertEquals(0, (int) log[3].type);
        assertEquals("    ", log[4].name);
    }

    @Test
    public void wholeCompareTestTakesTheTrueSignAndEndsAfterTheRowsCount() throws Exception {
        ActivityController<CompareTestActivity> screen = startRow(3, 2);
        CompareTestActivity test = screen.get();
        for (int example = 1; example <= 2; example++) {
            // ButtonD3 stands for w1 > w2, ButtonD1 for w1 < w2 and ButtonD2 for equality.
            int right = test.w1 > test.w2 ? R.id.ButtonD3 : test.w1 < test.w2 ? R.id.ButtonD1 : R.id.ButtonD2;
            // Picks D1 when the right button is D2 and D2 otherwise, so the wrong button always
            // differs from the right one.
            int wrong = right == R.id.ButtonD2 ? R.id.ButtonD1 : R.id.ButtonD2;
            // After a wrong sign and settle, liczba_prob still equals the current example number.
            Keys.press(test, wrong);
            AppStart.settle();
            assertEquals(example, (int) test.liczba_prob);
            Keys.press(test, right);
            // The right sign is written into the answer field as r and turns its background to the
            // ok drawable.
            assertEquals(test.r, Keys.text(test, R.id.EditText01));
            assertEquals(R.drawable.nd_wynik_back_ok, Keys.background(test, R.id.EditText01));
            AppStart.settle();
        }
        assertTrue(test.isFinishing());
        assertEquals(MiniMath.class.getName(), AppStart.next(0).getComponent().getClassName());
        assertLogged("comparing", "a + b");
        // Destroying the screen lets row 3's done column be read; it then shows 7.
        screen.pause().stop().destroy();
        assertEquals("7", AppStart.text(main.getListAdapter().getView(3, null, main.getListView()), R.id.text3));
    }

    @Test
    public void compareSignFollowsTheValuesShownAndTheHintShowsBothSides() throws Exception {
        // With left 5 the screen has enough examples for repeated prepareNewCalc draws.
        CompareTestActivity test = this.<CompareTestActivity>startRow(3, 5).get();
        boolean sawEqual = false;
        // For each listed type, 15 draws are made. r must match the comparison of the two shown
        // expressions, as evaluated by Keys.eval.
        for (int type : new int[] {0, 1, 2, 3, 4, 5, 7, 8, 9}) {
            test.wybrany_typ_dzialania = type;
            for (int i = 0; i < 15; i++) {
                test.prepareNewCalc();
                int left = Keys.eval(Keys.text(test, R.id.TextView01));
                int right = Keys.eval(Keys.text(test, R.id.TextView02));
                assertEquals(left > right ? ">" : left < right ? "<" : "=", test.r);
                sawEqual |= left == right;
            }
        }
        // Over 135 draws at least one must come out equal, so the "=" branch is really exercised.
        assertTrue(sawEqual);
        // The hint dialog shows both side totals, w1 and w2.
        Keys.press(test, R.id.ButtonPorada);
        ResultCompareDialog hint = (ResultCompareDialog) ShadowDialog.getLatestDialog();
        assertEquals(" Results of the calculations:\n Left side: " + test.w1 + "\n Right side: " + test.w2 + " ",
                hint.text.getText().toString());
        hint.button.performClick();
        assertFalse(hint.isShowing());
    }

    @Test
    public void wholeFindTestTakesTheHiddenOperand() throws Exception {
        ActivityController<FindElementActivity> screen = startRow(6, 2);
        FindElementActivity test = screen.get();
        for (int example = 1; example <= 2; example++) {
            assertEquals("Example " + example + " of 2", Keys.text(test, R.id.TextView03Wynik));
            // Row 6 is "a + b", so only pos 0 (x) and pos 1 (y) can be hidden.
            Keys.type(test, test.pos == 0 ? test.x : test.y);
            assertEquals(R.drawable.nd_wynik_back_ok, Keys.background(test, R.id.EditText01));
            AppStart.settle();
        }
        assertTrue(test.isFinishing());
        assertEquals(MiniMath.class.getName(), AppStart.next(0).getComponent().getClassName());
        assertLogged("finding the missing number", "a + b");
        screen.pause().stop().destroy();
        // After destroy, row 6's done column reads 5.
        assertEquals("5", AppStart.text(main.getListAdapter().getView(6, null, main.getListView()), R.id.text3));
    }

    @Test
    public void findChecksTheOperandAtEachPositionForTwoAndThreeOperands() throws Exception {
        FindElementActivity test = this.<FindElementActivity>startRow(6, 5).get();
        // Distinct operands 9, 4 and 2 ensure that only the value at the hidden position counts as
        // right.
        test.x = 9; test.y = 4; test.z = 2;
        int[] operands = {9, 4, 2};
        for (int type : new int[] {0, 1, 2, 3, 4, 5, 7, 8, 9}) {
            test.wybrany_typ_dzialania = type;
            // Types 0, 1, 3 and 4 have two operands; the others checked here have three.
            int positions = type <= 1 || type == 3 || type == 4 ? 2 : 3;
            for (int pos = 0; pos < positions; pos++) {
                test.pos = pos;
                for (int other = 0; other < positions; other++) {
                    test.editText.setText(String.valueOf(operands[other]));
                    // Every operand value is typed at every position. For example, with pos 1,
                    // typing 4 passes and typing 9 or 2 fails.
                    assertEquals("type " + type + " pos " + pos, other == pos, test.isAnswareOK());
                }
            }
        }
    }

    @Test
    public void findHintGivesTheCalculationOfTheHiddenOperand() throws Exception {
        FindElementActivity test = this.<FindElementActivity>startRow(6, 5).get();
        for (int type : new int[] {0, 1, 2, 3, 4, 5, 7, 8, 9}) {
            test.wybrany_typ_dzialania = type;
            // Six fresh draws per type. Each hint is opened and closed before the next draw.
            for (int i = 0; i < 6; i++) {
                test.prepareNewCalc();
                Keys.press(test, R.id.ButtonPorada);
                FindResultDialog hint = (FindResultDialog) ShadowDialog.getLatestDialog();
                // The trimmed text is split on a space followed by a newline into a heading and a
                // calculation.
                String[] lines = hint.text.getText().toString().trim().split(" \n");
                int hidden = new int[] {test.x, test.y, test.z}[test.pos];
                // For types 3 and 4 the hint is a "Remember:" equation whose left side evaluates
                // to its right side and which contains the hidden value. Other types give a
                // calculation that evaluates to the hidden value.
                if (type == 3 || type == 4) {
                    assertEquals("Remember:", lines[0]);
                    String[] sides = lines[1].split(" = ");
                    assertEquals(Keys.eval(sides[0]), Integer.parseInt(sides[1]));
                    assertTrue(lines[1].contains(String.valueOf(hidden)));
                } else {
                    assertEquals("The right calculation is:", lines[0]);
                    assertEquals("type " + type + ": " + lines[1], hidden, Keys.eval(lines[1]));
                }
                hint.button.performClick();
            }
        }
    }
}
