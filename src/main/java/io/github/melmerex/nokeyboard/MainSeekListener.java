/*
 * Previews keyboard opacity on the settings screen: both the change and release callbacks set the
 * panel alpha to progress over ten and hide the picker button below 5, following the IME's rules
 * without saving anything to preferences.
 */
package io.github.melmerex.nokeyboard;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

class MainSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;
    final LinearLayout linearLayout;
    final ImageButton imageButton;

    MainSeekListener(MainActivity activity, LinearLayout linearLayout, ImageButton imageButton) {
            this.activity = activity;
            this.linearLayout=linearLayout;
            this.imageButton=imageButton;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, a progress of 4 gives alpha 0.4 and hides the button, while 5 gives 0.5 and
        // shows it.
        linearLayout.setAlpha(seekBar.getProgress() / 10f);
        if (seekBar.getProgress()<5) {
            imageButton.setVisibility(View.GONE);
        }
        else{
            imageButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        linearLayout.setAlpha(seekBar.getProgress() / 10f);
        if (seekBar.getProgress()<5) {
            imageButton.setVisibility(View.GONE);
        }
        else{
            imageButton.setVisibility(View.VISIBLE);
        }

    }
}
