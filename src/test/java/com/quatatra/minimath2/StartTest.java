/*
 * Covers start-up: the first launch opens the intro over a main screen of nine default rows. The
 * splash moves on only while it is in front and after a touch, and the intro stops showing once a
 * first run has been saved. The start button and a done row ask before restarting or configuring.
 */
package com.quatatra.minimath2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsToMainScreenWithTheDefaultRowsAndTheIntroOnTop() throws Exception {
        MainMathActivity main = AppStart.launch().get();
        assertEquals(IntroActivity.class.getName(), AppStart.next(0).getComponent().getClassName());

        ListAdapter rows = main.getListAdapter();
        String[] expected = {"Calculations 7", "Calculations 7", "Calculations 5", "Compare 7", "Compare 7",
                "Compare 5", "Find the missing number 5", "Find the missing number 5", "Word problems 5"};
        assertEquals(expected.length, rows.getCount());
        for (int i = 0; i < expected.length; i++) {
            android.view.View row = rows.getView(i, null, main.getListView());
            assertEquals(expected[i], AppStart.text(row, R.id.text1) + " " + AppStart.text(row, R.id.text2));
            // Untouched rows show no third text and use the plain button text colour.
            assertEquals("", AppStart.text(row, R.id.text3));
            assertEquals(main.getColor(R.color.button_text), ((TextView) row.findViewById(R.id.text1)).getCurrentTextColor());
        }
    }

    @Test
    public void leavingTheSplashStartsNothingAndReturningWaitsAgain() throws Exception {
        ActivityController<Activity> splash = AppStart.start(AppStart.launcher());
        splash.pause().stop();
        // While the splash is stopped nothing starts, even with the later time given to next.
        assertNull(AppStart.next(3500));
        splash.restart().resume();
        // After coming back and a touch, the main screen starts once and no second intent follows.
        splash.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(MainMathActivity.class.getName(), AppStart.next(4000).getComponent().getClassName());
        assertNull(AppStart.next(0));
    }

    @Test
    public void introShowsOnlyUntilTheFirstRunIsSaved() throws Exception {
        // The first launch runs through to destroy; after that, a second launch fires no intro.
        AppStart.launch().pause().stop().destroy();
        AppStart.next(0);
        AppStart.launch();
        assertNull(AppStart.next(0));
    }

    @Test
    public void startButtonOffersResetWhenAllIsDoneAndConfigurationWhenNothingIsSet() throws Exception {
        MainMathActivity main = AppStart.launch().get();
        AppStart.next(0);
        // With every row's clears equal to its advices, the start button fires nothing and asks
        // about a new training instead.
        for (TaskObject row : main.sf) {
            row.clears = row.advices;
        }
        main.findViewById(R.id.sdtButton).performClick();
        assertNull(AppStart.next(0));
        AlertDialog reset = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New training", reset.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        reset.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Confirming resets the rows and starts MiniMath; getLP 7 matches the first row's count of
        // 7.
        assertEquals(0, (int) main.sf[3].clears);
        assertEquals(MiniMath.class.getName(), AppStart.next(0).getComponent().getClassName());
        assertEquals(7, (int) main.getLP());

        Integer[] none10 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // With every config count 0 and the rows reloaded, the start button asks again, this time
        // offering configuration; yes opens the main menu.
        main.set_training_config(none10, none10, none10, 0);
        main.loadItems();
        main.findViewById(R.id.sdtButton).performClick();
        AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No", none.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(MainMenuActivity.class.getName(), AppStart.next(0).getComponent().getClassName());
    }

    @Test
    public void tappingADoneRowOffersToRestartIt() throws Exception {
        MainMathActivity main = AppStart.launch().get();
        AppStart.next(0);
        // Row 8, word problems with 5, counts as done at clears 5. Tapping it asks first, and yes
        // starts the text test with getLP 5.
        main.sf[8].clears = 5;
        shadowOf(main.getListView()).performItemClick(8);
        assertNull(AppStart.next(0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(TextTestActivity.class.getName(), AppStart.next(0).getComponent().getClassName());
        assertEquals(5, (int) main.getLP());
    }
}
