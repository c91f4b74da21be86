/*
 * Checks CatalogActivity, opened over a freshly launched main screen. Each catalog row opens a
 * start dialog, and its OK button stores the chosen count and type in main and starts the matching
 * test screen. A second test covers the count field's plus and minus limits and the empty-count
 * case. main is kept in a field so that stored settings and the log can be read after the dialogs
 * close.
 */
package com.quatatra.minimath2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class CatalogTest {

    private MainMathActivity main;

    /**
     * Drops anything the main screen queued at start, so that later next(0) calls see only what
     * the catalog starts.
     */
    private CatalogActivity openCatalog() throws Exception {
        main = AppStart.launch().get();
        AppStart.next(0);
        return AppStart.<CatalogActivity>start(new Intent(main, CatalogActivity.class)).get();
    }

    /**
     * The dialog is fetched as the latest one shown, so this must run right after the click that
     * opens it.
     */
    private static Dialog openRow(CatalogActivity catalog, int row) {
        shadowOf(catalog.getListView()).performItemClick(row);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void catalogRowStartsATestOfTheChosenCountAndTypeWithoutADailyRow() throws Exception {
        CatalogActivity catalog = openCatalog();
        Dialog dialog = openRow(catalog, 0);
        assertEquals("Start a calculation test", ((StartTestDialog) dialog).title.getText().toString());
        ((EditText) dialog.findViewById(R.id.configEditTextLP)).setText("1");
        ((Spinner) dialog.findViewById(R.id.configTypy)).setSelection(3);
        // OK closes the dialog and stores count 1 and spinner position 3 as main's LP and type.
        dialog.findViewById(R.id.configButtonOK).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, (int) main.getLP());
        assertEquals(3, (int) main.getTypDzialan());

        // Type 3 shows a multiplication, so the right answer is test.x * test.y.
        MiniMath test = AppStart.<MiniMath>start(AppStart.next(0)).get();
        assertEquals(" " + test.x + " * " + test.y + " = ", Keys.text(test, R.id.TextView01));
        Keys.type(test, test.x * test.y);
        AppStart.settle();
        assertTrue(test.isFinishing());
        // One example leaves four latest entries: header, type line, the example and the closing
        // line.
        assertEquals(4, main.getDBHelper().getLatestEntries().length);
        // A catalog test leaves every row's clears at 0, so it counts toward no daily row.
        for (TaskObject row : main.sf) {
            assertEquals(0, (int) row.clears);
        }

        String[] titles = {"Start a compare test", "Start a find-the-number test"};
        Class<?>[] screens = {CompareTestActivity.class, FindElementActivity.class};
        // Discards whatever the finished test queued, so the loop reads only the catalog's own
        // launches.
        AppStart.next(0);
        for (int row = 1; row <= 2; row++) {
            StartTestDialog start = (StartTestDialog) openRow(catalog, row);
            assertEquals(titles[row - 1], start.title.getText().toString());
            // OK with the dialog's default count and type is enough to start the screen.
            start.okButton.performClick();
            assertEquals(screens[row - 1].getName(), AppStart.next(0).getComponent().getClassName());
        }
        StartTextTestDialog text = (StartTextTestDialog) openRow(catalog, 3);
        assertEquals("Start word problems", text.title.getText().toString());
        text.okButton.performClick();
        assertEquals(TextTestActivity.class.getName(), AppStart.next(0).getComponent().getClassName());
    }

    @Test
    public void countStepsStopAtOneAndTwentyAndAnEmptyCountKeepsTheDialogOpen() throws Exception {
        CatalogActivity catalog = openCatalog();
        // Rows 0 and 3 both carry a count field with the same ids.
        for (int row : new int[] {0, 3}) {
            Dialog dialog = openRow(catalog, row);
            EditText count = dialog.findViewById(R.id.configEditTextLP);
            // Two pluses from 19 stop at 20, and two minuses from 2 stop at 1.
            count.setText("19");
            dialog.findViewById(R.id.configButtonPlus).performClick();
            dialog.findViewById(R.id.configButtonPlus).performClick();
            assertEquals("20", count.getText().toString());
            count.setText("2");
            dialog.findViewById(R.id.configButtonMinus).performClick();
            dialog.findViewById(R.id.configButtonMinus).performClick();
            assertEquals("1", count.getText().toString());
            // After a non-number, plus gives 1.
            count.setText("x");
            dialog.findViewById(R.id.configButtonPlus).performClick();
            assertEquals("1", count.getText().toString());
            // With an empty count, OK keeps the dialog open and starts nothing.
            count.setText("");
            dialog.findViewById(R.id.configButtonOK).performClick();
            assertTrue(dialog.isShowing());
            assertNull(AppStart.next(0));
            // Dismissed so that the next row's dialog becomes the latest one.
            dialog.dismiss();
        }
    }
}
