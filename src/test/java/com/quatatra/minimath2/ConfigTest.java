/*
 * Covers the options menu and the settings screens reached from it. openMainMenu launches the app,
 * drops any screen queued at start, clicks the options item and starts the screen it requested.
 * opened() reports the next requested screen by its simple class name, or null when there is none.
 * The tests check where menu rows and intro buttons lead, how BaseConfigActivity's levels store
 * ranges and counts and survive a relaunch, how ConfigActivity steps and repairs its ranges, and
 * how ConfigNumActivity's edit modes and class defaults set task counts.
 */
package com.quatatra.minimath2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppRunner.class)
public class ConfigTest {

    /**
     * Set by openMainMenu and read after the settings screens close.
     */
    private MainMathActivity main;

    private MainMenuActivity openMainMenu() throws Exception {
        main = AppStart.launch().get();
        AppStart.next(0);
        shadowOf(main).clickMenuItem(R.id.options);
        return AppStart.<MainMenuActivity>start(AppStart.next(0)).get();
    }

    private static String opened() {
        Intent intent = AppStart.next(0);
        // The short class name of an in-package activity starts with a dot, which is dropped here.
        // For example, ".HelpActivity" becomes "HelpActivity".
        return intent == null ? null : intent.getComponent().getShortClassName().substring(1);
    }

    @Test
    public void mainMenuRowsAndIntroButtonsOpenTheirScreens() throws Exception {
        MainMenuActivity menu = openMainMenu();
        android.view.View label = menu.getListAdapter().getView(0, null, menu.getListView()).findViewById(R.id.text);
        // Menu row labels use the button_text colour.
        assertEquals(main.getColor(R.color.button_text), ((android.widget.TextView) label).getCurrentTextColor());
        String[] screens = {"ConfigNumActivity", "BaseConfigActivity", "HistoriaActivity", "SettingsActivity",
                "HelpActivity", "IntroActivity"};
        // Rows 0 to 5 open the screens in this order.
        for (int row = 0; row < screens.length; row++) {
            shadowOf(menu.getListView()).performItemClick(row);
            assertEquals(screens[row], opened());
        }
        // With config type 1, row 1 opens ConfigActivity instead of BaseConfigActivity.
        main.setConfigType(1);
        shadowOf(menu.getListView()).performItemClick(1);
        assertEquals("ConfigActivity", opened());

        // The intro screen's first three buttons each request a settings or help screen.
        IntroActivity intro = AppStart.<IntroActivity>start(new Intent(main, IntroActivity.class)).get();
        int[] buttons = {R.id.skillButton, R.id.taskButton, R.id.helpButton};
        String[] targets = {"BaseConfigActivity", "ConfigNumActivity", "HelpActivity"};
        for (int i = 0; i < buttons.length; i++) {
            Keys.press(intro, buttons[i]);
            assertEquals(targets[i], opened());
        }
        // The appButton finishes the intro screen.
        AppStart.start(new Intent(main, HelpActivity.class));
        Keys.press(intro, R.id.appButton);
        assertTrue(intro.isFinishing());
    }

    /**
     * Opens the menu first so that main is set, then starts the level screen directly.
     */
    private ActivityController<BaseConfigActivity> levelScreen() throws Exception {
        openMainMenu();
        return AppStart.start(new Intent(main, BaseConfigActivity.class));
    }

    @Test
    public void choosingALevelStoresItsRangesAndCountsAndRebuildsTheRows() throws Exception {
        BaseConfigActivity screen = levelScreen().get();
        // Non-zero clears show that a level change resets them.
        main.sf[0].clears = 3;
        ((Spinner) screen.findViewById(R.id.bconfigKlasa)).setSelection(5);
        // Spinner selection is delivered through the main looper, so the range labels update only
        // after it idles.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("10 99 3 12", Keys.text(screen, R.id.configTextViewMin) + " " + Keys.text(screen, R.id.configTextViewMax)
                + " " + Keys.text(screen, R.id.configTextViewMinMult) + " " + Keys.text(screen, R.id.configTextViewMaxMult));
        Keys.press(screen, R.id.bconfigButtonOK);
        assertTrue(screen.isFinishing());

        assertEquals(5, (int) main.getKlasa());
        // Level 5 rebuilds the main list with 8 + 7 + 7 + 1 = 23 rows.
        assertEquals(8 + 7 + 7 + 1, main.getListAdapter().getCount());
        for (TaskObject row : main.sf) {
            assertEquals(0, (int) row.clears);
        }
        // Fifty A_PLUS_B draws must all keep both operands within the new 10 to 99 range.
        for (int i = 0; i < 50; i++) {
            Calculation c = main.cg.generateCalculation(CalculationGenerator.A_PLUS_B);
            assertTrue(c.x >= 10 && c.x <= 99 && c.y >= 10 && c.y <= 99);
        }
        // restart: every slot comes back from its own key
        MainMathActivity restarted = AppStart.launch().get();
        // A relaunch must read back these first ten tf_calc and to_calc values and a word training
        // config of 6 for level 5.
        assertArrayEquals(new Integer[] {0, 7, 5, 7, 5, 3, 0, 2, 2, 0}, Arrays.copyOf(restarted.tf_calc, 10));
        assertArrayEquals(new Integer[] {0, 0, 6, 5, 5, 4, 0, 4, 4, 2}, Arrays.copyOf(restarted.to_calc, 10));
        assertEquals(6, (int) restarted.get_word_training_config());
    }

    @Test
    public void levelPresetsFallBackToLevelAForTheStarterLevel() throws Exception {
        BaseConfigActivity screen = levelScreen().get();
        // Positions 0 and 1 both store these tc_calc counts and word config 2. They differ only in
        // max, which is 5 against 10.
        Integer[] levelA = {8, 8, 5, 0, 0, 0, 0, 0, 0, 0};
        ((Spinner) screen.findViewById(R.id.bconfigKlasa)).setSelection(0);
        // saveScreen stores the choice without pressing OK.
        screen.saveScreen();
        assertArrayEquals(levelA, Arrays.copyOf(main.tc_calc, 10));
        assertEquals(2, (int) main.get_word_training_config());
        assertEquals(2, (int) main.getMin());
        assertEquals(5, (int) main.getMax());
        ((Spinner) screen.findViewById(R.id.bconfigKlasa)).setSelection(1);
        screen.saveScreen();
        assertArrayEquals(levelA, Arrays.copyOf(main.tc_calc, 10));
        assertEquals(10, (int) main.getMax());
    }

    @Test
    public void customRangesStepWithinOneToFortyAndAreRepairedOnSave() throws Exception {
        openMainMenu();
        ConfigActivity screen = AppStart.<ConfigActivity>start(new Intent(main, ConfigActivity.class)).get();
        // The min field starts at 2.
        assertEquals("2", Keys.text(screen, R.id.configEditTextMix));
        screen.minEdit.setText("39");
        // Two pluses from 39 stop at 40.
        Keys.press(screen, R.id.configButtondmiPlus);
        Keys.press(screen, R.id.configButtondmiPlus);
        assertEquals("40", Keys.text(screen, R.id.configEditTextMix));
        // Two minuses from 2 stop at 1.
        screen.maxEdit.setText("2");
        Keys.press(screen, R.id.configButtondmaxMinus);
        Keys.press(screen, R.id.configButtondmaxMinus);
        assertEquals("1", Keys.text(screen, R.id.configEditTextMax));
        screen.minmultiEdit.setText("7");
        screen.maxmultiEdit.setText("7");
        // Saving min 40 with max 1 stores max 42, and equal multiplier bounds of 7 store a max
        // mult of 8. Saving also sets config type 1.
        Keys.press(screen, R.id.configButtonOK);
        assertEquals(40, (int) main.getMin());
        assertEquals(42, (int) main.getMax());
        assertEquals(8, (int) main.getMaxMult());
        assertEquals(1, (int) main.getConfigType());

        ConfigActivity again = AppStart.<ConfigActivity>start(new Intent(main, ConfigActivity.class)).get();
        again.minEdit.setText("3");
        // An empty max leaves the stored min at 40 instead of taking 3.
        again.maxEdit.setText("");
        Keys.press(again, R.id.configButtonOK);
        assertEquals(40, (int) main.getMin());
    }

    @Test
    public void taskCountsFollowTheEditModeAndOkRebuildsTheRows() throws Exception {
        openMainMenu();
        ActivityController<ConfigNumActivity> controller = AppStart.start(new Intent(main, ConfigNumActivity.class));
        ConfigNumActivity screen = controller.get();
        EditText calc4 = screen.findViewById(R.id.calc4);
        // Counts start at 0, with plus mode highlighted.
        assertEquals("0", calc4.getText().toString());
        assertEquals(R.drawable.nd_button_p, Keys.background(screen, R.id.allplus));
        // In plus mode each click adds one: 0, 1, 2.
        calc4.performClick();
        calc4.performClick();
        assertEquals("2", calc4.getText().toString());
        // At 40 a further plus click changes nothing.
        calc4.setText("40");
        calc4.performClick();
        assertEquals("40", calc4.getText().toString());
        // Minus mode moves the highlight from allplus to allminus.
        Keys.press(screen, R.id.allminus);
        assertEquals(R.drawable.nd_button_p, Keys.background(screen, R.id.allminus));
        assertEquals(R.drawable.nd_keybutton, Keys.background(screen, R.id.allplus));
        // Two minus clicks from 1 stop at 0.
        calc4.setText("1");
        calc4.performClick();
        calc4.performClick();
        assertEquals("0", calc4.getText().toString());
        // After allzero, a click on the text field leaves it at 0.
        Keys.press(screen, R.id.allzero);
        EditText text = screen.findViewById(R.id.text);
        text.performClick();
        assertEquals("0", text.getText().toString());
        // OK with calc4 at 3 rebuilds the main list. Row 3 reads "Calculations 3", and the list
        // has 4 + 3 + 2 = 9 rows.
        calc4.setText("3");
        Keys.press(screen, R.id.tconfigButtonOK);
        assertTrue(screen.isFinishing());
        assertEquals("Calculations 3", AppStart.text(main.getListAdapter().getView(3, null, main.getListView()), R.id.text1)
                + " " + AppStart.text(main.getListAdapter().getView(3, null, main.getListView()), R.id.text2));
        assertEquals(4 + 3 + 2, main.getListAdapter().getCount());
    }

    @Test
    public void classDefaultsFillTheTaskCounts() throws Exception {
        openMainMenu();
        // Class 3 is set before the screen opens, so the defaults button fills that class's
        // counts.
        main.setKlasa(3);
        ConfigNumActivity screen = AppStart.<ConfigNumActivity>start(new Intent(main, ConfigNumActivity.class)).get();
        Keys.press(screen, R.id.defaultforClassButton);
        assertEquals("10 10 5 5 0", Keys.text(screen, R.id.calc1) + " " + Keys.text(screen, R.id.calc2) + " "
                + Keys.text(screen, R.id.calc3) + " " + Keys.text(screen, R.id.calc4) + " " + Keys.text(screen, R.id.calc5));
        assertEquals("5 4 5 2", Keys.text(screen, R.id.comp1) + " " + Keys.text(screen, R.id.comp3) + " "
                + Keys.text(screen, R.id.find1) + " " + Keys.text(screen, R.id.text));
        // The defaults button finishes the screen without starting another.
        assertTrue(screen.isFinishing());
        assertNull(opened());
    }
}
