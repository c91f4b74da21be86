/*
 * Checks the main screen's options menu and exit dialog, the latest-work and full history screens
 * with their delete, and the order rules of the database helper's entry queries. It also checks
 * the settings screen. Each test starts through launch(), which also takes the intent fired on
 * first launch, so later next(0) calls see only intents the test itself causes. Dialog buttons are
 * clicked and then the main looper is idled, so the work a click posts runs before the assertions.
 */
package com.quatatra.minimath2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppRunner.class)
public class MenuHistorySettingsTest {

    private MainMathActivity main;

    private void launch() throws Exception {
        main = AppStart.launch().get();
        AppStart.next(0);
    }

    @Test
    public void optionsMenuOffersOptionsScoreAndLatestWork() throws Exception {
        launch();
        Menu menu = new RoboMenu(main);
        assertTrue(main.onCreateOptionsMenu(menu));
        assertEquals(3, menu.size());
        assertEquals("Options Score Latest work", menu.getItem(0).getTitle() + " " + menu.getItem(1).getTitle()
                + " " + menu.getItem(2).getTitle());
        shadowOf(main).clickMenuItem(R.id.score);
        assertEquals(ScoreActivity.class.getName(), AppStart.next(0).getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.latest_work);
        assertEquals(HistoriaActivity.class.getName(), AppStart.next(0).getComponent().getClassName());
        assertEquals(MainMathActivity.TODAY, main.history_type);
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        launch();
        main.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(ask).getMessage().toString());
        // The negative button closes the dialog but keeps the main screen running; the positive
        // one, below, finishes it.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    /**
     * Runs one example of a row to the end. The row is left with one example, the answer field is
     * emptied and the correct answer is typed (row 0 adds x and y, the other rows used here
     * subtract). Then the test screen is torn down and the intent it fired is dropped.
     */
    private void solveOneExample(int row) throws Exception {
        ActivityController<MiniMath> screen = Keys.tapRow(main, row, 1);
        MiniMath test = screen.get();
        test.editText.setText("");
        Keys.type(test, row == 0 ? test.x + test.y : test.x - test.y);
        AppStart.settle();
        screen.pause().stop().destroy();
        AppStart.next(0);
    }

    @Test
    public void latestWorkShowsTheNewestTestAndFullHistoryAllWithDeleteAfterAsking() throws Exception {
        launch();
        solveOneExample(0);
        // The pause separates the two runs in time. Latest work then lists only the second run,
        // while the full history below holds both.
        AppStart.sleep(5);
        solveOneExample(1);

        shadowOf(main).clickMenuItem(R.id.latest_work);
        HistoriaActivity latest = AppStart.<HistoriaActivity>start(AppStart.next(0)).get();
        ListAdapter rows = latest.getListAdapter();
        // Four rows for the single subtraction run; row 1 shows the subtraction in its a - b form,
        // padded with spaces.
        assertEquals(4, rows.getCount());
        assertEquals("                      a - b", AppStart.text(rows.getView(1, null, latest.getListView()), R.id.text1));
        // Latest work has no OK button; the full history opened from the main menu has one.
        assertNull(latest.findViewById(R.id.historyButtonOK));

        ActivityController<MainMenuActivity> menu = AppStart.start(new Intent(main, MainMenuActivity.class));
        // The third main-menu item opens the full history.
        shadowOf(menu.get().getListView()).performItemClick(2);
        HistoriaActivity all = AppStart.<HistoriaActivity>start(AppStart.next(0)).get();
        assertEquals(8, all.getListAdapter().getCount());
        Keys.press(all, R.id.historyButtonUsun);
        // Refusing the delete leaves all eight stored entries; confirming it below removes every
        // entry and finishes the history screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, main.getDBHelper().getAllEntries().length);
        Keys.press(all, R.id.historyButtonUsun);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.getDBHelper().getAllEntries().length);
        assertTrue(all.isFinishing());
        HistoriaActivity again = AppStart.<HistoriaActivity>start(new Intent(main, HistoriaActivity.class)).get();
        Keys.press(again, R.id.historyButtonOK);
        assertTrue(again.isFinishing());
    }

    @Test
    public void latestEntriesStopAtTheFirstRowOfAnOlderTestAndKeepStepOrder() throws Exception {
        launch();
        MTDBHelper db = main.getDBHelper();
        // An empty database gives an empty array, not null.
        assertEquals(0, db.getLatestEntries().length);
        // Arguments are name, advices, clears, a kind (1 on headers, 0 on examples, 2 on the end
        // row), a test key and a step. The newer key's rows go in out of step order.
        db.insertEntry("old header", 0, 0, 1, "X1765800000000", -1);
        db.insertEntry("old example", 0, 0, 0, "X1765800000000", 1);
        db.insertEntry("new end", 0, 0, 2, "X1765800100000", 3);
        db.insertEntry("new example 2", 0, 0, 0, "X1765800100000", 2);
        db.insertEntry("new header", 0, 0, 1, "X1765800100000", -1);
        db.insertEntry("new example 1", 2, 1, 0, "X1765800100000", 1);
        // Only rows of the newest key come back, sorted by step from -1 up, so the header is first
        // and the end row, step 3, is last.
        TaskObject[] latest = db.getLatestEntries();
        String[] names = new String[latest.length];
        for (int i = 0; i < latest.length; i++) {
            names[i] = latest[i].name;
        }
        assertEquals("[new header, new example 1, new example 2, new end]", java.util.Arrays.toString(names));
        assertEquals(2, (int) latest[1].advices);
        assertEquals(1, (int) latest[1].clears);
        // The full list keeps all six rows with the newer key's four first, so old header sits at
        // index 4.
        assertEquals(6, db.getAllEntries().length);
        assertEquals("old header", db.getAllEntries()[4].name);
    }

    @Test
    public void settingsShowAndStoreVibrationSoundSharingAndContinent() throws Exception {
        launch();
        // Continent 4 shows as Africa, and spinner position 2 is stored as 3, so the stored value
        // is the position plus one.
        main.setPlayerContinent(4);
        ActivityController<SettingsActivity> controller = AppStart.start(new Intent(main, SettingsActivity.class));
        SettingsActivity settings = controller.get();
        CheckBox vibrate = settings.findViewById(R.id.CheckBox02);
        CheckBox sound = settings.findViewById(R.id.CheckBox03);
        CheckBox share = settings.findViewById(R.id.CheckBox04);
        Spinner continent = settings.findViewById(R.id.bconfigContinent);
        assertTrue(vibrate.isChecked());
        assertFalse(sound.isChecked());
        assertTrue(share.isChecked());
        assertEquals("Africa", continent.getSelectedItem());

        vibrate.setChecked(false);
        sound.setChecked(true);
        share.setChecked(false);
        continent.setSelection(2);
        Keys.press(settings, R.id.tconfigButtonOK);
        assertTrue(settings.isFinishing());
        SharedPreferences stored = main.getSharedPreferences(MainMathActivity.USER_PREFERENCES, Context.MODE_PRIVATE);
        // Each check box is stored as an int, 1 when checked and 0 when not.
        assertEquals("0 1 0 3", stored.getInt(MainMathActivity.VIBRATE, -1) + " " + stored.getInt(MainMathActivity.SOUND, -1)
                + " " + stored.getInt(MainMathActivity.SHARE_SCORE, -1) + " " + stored.getInt(MainMathActivity.PLAYER_CONTINENT, -1));

        // With the new settings, a keypad click vibrates for 0 ms and starts the static player mp.
        main.clicked("1");
        assertEquals(0, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(MainMathActivity.mp.isPlaying());
    }
}
