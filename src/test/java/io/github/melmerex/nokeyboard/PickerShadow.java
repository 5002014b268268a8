/*
 * Replaces InputMethodManager.showInputMethodPicker with a static counter so tests can assert the
 * picker was requested; each test class zeroes it in setup.
 */
package io.github.melmerex.nokeyboard;

import android.view.inputmethod.InputMethodManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * Counts showInputMethodPicker calls, which Robolectric's own shadow keeps no record of.
 */
@Implements(InputMethodManager.class)
public class PickerShadow extends ShadowInputMethodManager {
    static int pickerShown;

    @Implementation
    protected void showInputMethodPicker() {
        pickerShown++;
    }
}
