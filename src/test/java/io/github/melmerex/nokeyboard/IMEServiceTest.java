/*
 * Drives IMEService under Robolectric with PickerShadow installed. It checks that the manifest
 * exposes the service as an input method, and that every input start rebuilds the keyboard view
 * from the int "tv" in the "MyPref" preferences. That value sets the panel alpha in tenths, the
 * seek bar progress, and whether the change button shows. Each test writes preferences first, then
 * starts input, then reads service.keyboardView.
 */
package io.github.melmerex.nokeyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodInfo;
import android.widget.SeekBar;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PickerShadow.class)
public class IMEServiceTest {
    private IMEService service;

    @Before
    public void create() {
        // pickerShown is static and outlives each test, so it is zeroed before the service is
        // built; otherwise picker counts would include clicks from earlier tests.
        PickerShadow.pickerShown = 0;
        service = Robolectric.buildService(IMEService.class).create().get();
    }

    private SharedPreferences prefs() {
        return service.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    private void storeTv(int tv) {
        // commit() writes synchronously, so the next input start already reads the new value.
        prefs().edit().putInt("tv", tv).commit();
    }

    /** Starts input as the system does and gives the rebuilt keyboard view. */
    private View startInput(boolean inputView) {
        EditorInfo editor = new EditorInfo();
        editor.imeOptions = EditorInfo.IME_ACTION_SEARCH;
        if (inputView) {
            service.onStartInputView(editor, false);
        } else {
            service.onStartInput(editor, false);
        }
        // Whatever options the editor arrives with, the service must leave exactly
        // IME_FLAG_NO_EXTRACT_UI, here dropping the search action.
        assertEquals(EditorInfo.IME_FLAG_NO_EXTRACT_UI, editor.imeOptions);
        // The field is read after the start call because each start rebuilds the view, so a view
        // kept from an earlier start would be stale.
        return service.keyboardView;
    }

    @Test
    public void manifestRegistersInputMethod() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("android.view.InputMethod").setPackage(app.getPackageName());
        // GET_META_DATA is needed because the InputMethodInfo constructor below parses the
        // service's meta-data and throws if it is missing.
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals(IMEService.class.getName(), found.get(0).serviceInfo.name);
        assertEquals(Manifest.permission.BIND_INPUT_METHOD, found.get(0).serviceInfo.permission);
        assertEquals(IMEService.class.getName(), new InputMethodInfo(app, found.get(0)).getServiceName());
    }

    @Test
    public void inputStartRebuildsKeyboardFromStoredTv() {
        storeTv(3);
        View keyboard = startInput(false);
        // Stored 3 traces to alpha 0.3, progress 3 and a hidden change button.
        assertEquals(0.3f, keyboard.findViewById(R.id.ll).getAlpha(), 0.001f);
        assertEquals(3, ((SeekBar) keyboard.findViewById(R.id.seekBar)).getProgress());
        assertEquals(View.GONE, keyboard.findViewById(R.id.change).getVisibility());

        // Zero hides the panel outright rather than leaving it fully transparent.
        storeTv(0);
        assertEquals(View.GONE, startInput(true).findViewById(R.id.ll).getVisibility());

        storeTv(5);
        keyboard = startInput(true);
        assertEquals(View.VISIBLE, keyboard.findViewById(R.id.ll).getVisibility());
        assertEquals(View.VISIBLE, keyboard.findViewById(R.id.change).getVisibility());
    }

    @Test
    public void keyboardBarStoresTvAndReleaseSetsButton() {
        View keyboard = startInput(false);
        SeekBar seekBar = keyboard.findViewById(R.id.seekBar);
        View change = keyboard.findViewById(R.id.change);
        // setProgress fires the change listener, which stores the value and sets alpha at once but
        // leaves the button alone until release.
        seekBar.setProgress(4);
        assertEquals(0.4f, keyboard.findViewById(R.id.ll).getAlpha(), 0.001f);
        assertEquals(4, prefs().getInt("tv", -1));
        assertEquals(View.VISIBLE, change.getVisibility());
        // Simulates lifting the finger; only then is the button recomputed, so 4 hides it and 5
        // shows it.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(View.GONE, change.getVisibility());
        seekBar.setProgress(5);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(View.VISIBLE, change.getVisibility());

        // A fresh start reads back the 5 stored by the bar.
        assertEquals(5, ((SeekBar) startInput(false).findViewById(R.id.seekBar)).getProgress());
    }

    @Test
    public void keyboardChangeButtonShowsPicker() {
        startInput(false).findViewById(R.id.change).performClick();
        assertEquals(1, PickerShadow.pickerShown);
    }
}
