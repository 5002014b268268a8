/*
 * Provides an input method whose view is a translucent panel with a slider and a button that opens
 * the system keyboard picker. Each time input starts, onCreateInputView rebuilds the view, reads
 * the saved "tv" value from "MyPref", applies it as opacity and hands the slider to
 * IMEAlphaSeekListener. That listener writes slider changes back into the transparency, prefs and
 * prefsEditor fields here.
 */
package io.github.melmerex.nokeyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

public class IMEService extends InputMethodService implements View.OnClickListener {
    LinearLayout keyboardView;
    /**
     * Slider value in tenths of full opacity; 10 means fully opaque and is also the default when
     * nothing is saved.
     */
    int transparency=10;
    SharedPreferences prefs; // declare the object

    SharedPreferences.Editor prefsEditor; // declare editor object

    public static void showToast(Context mContext, String content) {
        Toast.makeText(mContext, content, Toast.LENGTH_LONG).show();
    }
    @Override
    public void onClick(View v) {
        // If the manager is unavailable, a toast tells the user to choose this keyboard in the
        // device settings instead.
        InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showInputMethodPicker();
        }
        else{
            showToast(getApplicationContext(), "Please go to settings of your device and set NoKeyboard as your default input method/keyboard");
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();

    }


    @Override
    public View onCreateInputView()
    {

                keyboardView = (LinearLayout) getLayoutInflater().inflate(R.layout.keyboard, null);
                LinearLayout panel = keyboardView.findViewById(R.id.ll);
                SeekBar seekBar=keyboardView.findViewById(R.id.seekBar);
                ImageButton imageButton= keyboardView.findViewById(R.id.change);
                imageButton.setOnClickListener(this);
                // get the SharedPreferences object and open file

            prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
            // retrieve values
            transparency = prefs.getInt("tv", 10);
            panel.setAlpha(transparency/10f);
            seekBar.setProgress(transparency);
            // Zero hides the whole panel, 1 to 4 keep the panel but hide the picker button, and 5
            // or more show both; for example, a saved 3 gives alpha 0.3 without the button.
            if (transparency==0)
                panel.setVisibility(View.GONE);
            else if (transparency<5) {
                imageButton.setVisibility(View.GONE);
            }
            else{
                imageButton.setVisibility(View.VISIBLE);
            }
            seekBar.setOnSeekBarChangeListener(new IMEAlphaSeekListener(this, panel,imageButton));
                return keyboardView;
        }



    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        // Assigning the flag replaces any other option bits the editor set and turns off the
        // fullscreen extract UI, and rebuilding the view here rereads the saved opacity for every
        // new input.
        attribute.imeOptions=EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        setInputView(onCreateInputView());
        super.onStartInput(attribute, restarting);
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        info.imeOptions=EditorInfo.IME_FLAG_NO_EXTRACT_UI;
       setInputView(onCreateInputView());
        super.onStartInputView(info, restarting);
    }
}
