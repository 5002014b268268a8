/*
 * Launches MainActivity through the package's launcher intent and checks its buttons, its preview
 * seek bar, and the "MyPref" preferences it shares with the keyboard service. Enabling opens the
 * input method settings or shows an apology toast. Picking shows the system picker and toasts only
 * when this package's service is the default. Hide and reset store "tv" as 0 and 10. The preview
 * bar changes alpha and button visibility live but stores nothing.
 */
package io.github.melmerex.nokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PickerShadow.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void launch() {
        // The counter is static, so it is reset before each launch.
        PickerShadow.pickerShown = 0;
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms the manifest's launcher entry is this activity before building it with that
        // same intent.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    @Test
    public void opensWithItsViews() {
        for (int id : new int[] {R.id.btnUseIME, R.id.btnSetIME, R.id.btnhide, R.id.btnrst}) {
            assertFalse(((Button) activity.findViewById(id)).getText().toString().isEmpty());
        }
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // Max and start value of 10 match the reset value, so progress maps to alpha in tenths.
        assertEquals(10, seekBar.getMax());
        assertEquals(10, seekBar.getProgress());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.change).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll).getVisibility());
    }

    @Test
    public void enableOpensInputMethodSettingsOrSaysSorry() {
        activity.findViewById(R.id.btnUseIME).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(ShadowToast.getTextOfLatestToast());

        // With activity checking on, the settings intent, which nothing resolves here, fails to
        // start, and the activity must catch that and show the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.btnUseIME).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry, unable to activate"));
    }

    @Test
    public void pickShowsPickerAndPraisesOnlyWhenDefault() {
        View pick = activity.findViewById(R.id.btnSetIME);
        pick.performClick();
        assertEquals(1, PickerShadow.pickerShown);
        assertNull(ShadowToast.getTextOfLatestToast());

        // Another package as default: the picker still opens, but no toast appears.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.example.other/.OtherIme");
        pick.performClick();
        assertNull(ShadowToast.getTextOfLatestToast());

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "io.github.melmerex.nokeyboard/.IMEService");
        pick.performClick();
        // Three clicks give three pickers, so the picker shows whatever the default is.
        assertEquals(3, PickerShadow.pickerShown);
        assertEquals("awesome，NoKeyboardAlready the system default input method！",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hideStoresZeroAndResetStoresTen() {
        activity.findViewById(R.id.btnhide).performClick();
        assertEquals(0, prefs().getInt("tv", -1));
        activity.findViewById(R.id.btnrst).performClick();
        assertEquals(10, prefs().getInt("tv", -1));
    }

    @Test
    public void previewBarSetsAlphaAndButtonButStoresNothing() {
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        View panel = activity.findViewById(R.id.ll);
        View change = activity.findViewById(R.id.change);
        seekBar.setProgress(4);
        assertEquals(0.4f, panel.getAlpha(), 0.001f);
        // At 4 the button hides at once, unlike the keyboard bar, which waits for release.
        assertEquals(View.GONE, change.getVisibility());
        seekBar.setProgress(5);
        assertEquals(0.5f, panel.getAlpha(), 0.001f);
        assertEquals(View.VISIBLE, change.getVisibility());
        // Moving the bar writes nothing, so the key stays absent.
        assertFalse(prefs().contains("tv"));
    }

    @Test
    public void previewChangeButtonShowsPicker() {
        activity.findViewById(R.id.change).performClick();
        assertEquals(1, PickerShadow.pickerShown);
    }
}
