/*
 * Drives the app's screens through their own views. It types answers by clicking the digit and
 * sign buttons, and reads text and background resource ids. It also starts a main-screen row and
 * evaluates a calculation string strictly left to right.
 */
package com.quatatra.minimath2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import org.robolectric.android.controller.ActivityController;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/** Presses the app's own keypad buttons, and reads what the screens show. */
class Keys {
    /**
     * Indexed by digit value, so DIGITS[key - '0'] is the button for that character.
     */
    private static final int[] DIGITS = {R.id.ButtonD0, R.id.ButtonD1, R.id.ButtonD2, R.id.ButtonD3, R.id.ButtonD4,
            R.id.ButtonD5, R.id.ButtonD6, R.id.ButtonD7, R.id.ButtonD8, R.id.ButtonD9};

    /** Leaves that many examples in a main-screen row, taps the row and starts the test it asks for. */
    static <T extends Activity> ActivityController<T> tapRow(MainMathActivity main, int row, int left) throws Exception {
        // Sets clears so that advices minus clears equals left; advices 7 and left 2 give clears
        // 5.
        main.sf[row].clears = main.sf[row].advices - left;
        shadowOf(main.getListView()).performItemClick(row);
        return AppStart.start(AppStart.next(0));
    }

    static void type(Activity screen, Object keys) {
        // Taking an Object lets callers pass an int, whose text gives a leading '-' for a negative
        // value.
        for (char key : keys.toString().toCharArray()) {
            // Any other character is read as a digit, so a space or a letter indexes outside
            // DIGITS and throws.
            int id = key == '+' ? R.id.ButtonDP : key == '-' ? R.id.ButtonDM : DIGITS[key - '0'];
            screen.findViewById(id).performClick();
        }
    }

    static void press(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Works out a calculation as the screens write it: numbers and + - * \u00f7, left to right. */
    static int eval(String calculation) {
        String[] tokens = calculation.trim().split("\\s+");
        int value = Integer.parseInt(tokens[0]);
        // There is no precedence: "2 + 3 * 4" gives 20. Any token other than + - * divides with
        // truncation, and a trailing operator is ignored.
        for (int i = 1; i + 1 < tokens.length; i += 2) {
            int operand = Integer.parseInt(tokens[i + 1]);
            switch (tokens[i]) {
                case "+": value += operand; break;
                case "-": value -= operand; break;
                case "*": value *= operand; break;
                default: value /= operand; break;
            }
        }
        return value;
    }

    static int background(Activity screen, int id) {
        Drawable background = screen.findViewById(id).getBackground();
        // Gives the resource id the drawable was created from, for comparison with R.drawable ids.
        return shadowOf(background).getCreatedFromResId();
    }
}
