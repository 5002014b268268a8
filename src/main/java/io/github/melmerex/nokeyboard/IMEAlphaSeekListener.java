/*
 * Keeps the keyboard panel's opacity in step with its slider and saves the slider value under "tv"
 * in the "MyPref" preferences, the same key IMEService reads when it builds the view. Every change
 * updates the alpha and the saved value, but only releasing the slider also shows or hides the
 * switch button.
 */
package io.github.melmerex.nokeyboard;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

class IMEAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    final IMEService service;
    final LinearLayout linearLayout;
    final ImageButton imageButton;

    IMEAlphaSeekListener(IMEService service, LinearLayout linearLayout, ImageButton imageButton) {
            this.service = service;
            this.linearLayout=linearLayout;
            this.imageButton=imageButton;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress maps to alpha in tenths, so a progress of 7 gives an alpha of 0.7, and
        // apply() writes the value asynchronously.
        service.transparency = seekBar.getProgress();
        linearLayout.setAlpha(service.transparency / 10f);
        service.prefs = service.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        service.prefsEditor = service.prefs.edit();
        service.prefsEditor.putInt("tv",service.transparency);
        service.prefsEditor.apply();

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        service.transparency = seekBar.getProgress();
        linearLayout.setAlpha(service.transparency / 10f);
        service.prefs = service.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        service.prefsEditor = service.prefs.edit();
        service.prefsEditor.putInt("tv",service.transparency);
        service.prefsEditor.apply();
        // Below 5 the switch button is hidden, the same rule IMEService uses when it builds the
        // view.
        if (service.transparency<5) {
            imageButton.setVisibility(View.GONE);
        }
        else{
            imageButton.setVisibility(View.VISIBLE);
        }
    }
}
