/*
 * Gives a settings screen that opens the system input method settings, shows the keyboard picker,
 * reports whether this package's keyboard is the default and stores a hidden or full opacity for
 * the keyboard panel. Button clicks arrive through onClick, and the two opacity buttons write the
 * "tv" key in "MyPref" that IMEService reads when input next starts. A slider on this screen
 * previews opacity through MainSeekListener without saving it.
 */
package io.github.melmerex.nokeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

public class MainActivity extends Activity implements View.OnClickListener{
    SharedPreferences prefs; // declare the object

    SharedPreferences.Editor editor; // declare editor object
    @Override
    public void onClick(View view) {
        // Cases that open screens or pickers return at once; only the two opacity buttons break
        // out of the switch, so editor has just been set whenever the closing apply() runs.
        switch (view.getId()) {
            case R.id.btnUseIME:
                openInputMethodSettings();
                return;
            case R.id.btnSetIME:
                try {
                    InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showInputMethodPicker();
                    }
                    else{
                        showToast(getApplicationContext(), "Please go to settings of your device and set NoKeyboard as your default input method/keyboard");
                    }
                }
                catch (Exception ignored){
                    showToast(getApplicationContext(), "Please go to settings of your device and set NoKeyboard as your default input method/keyboard");

                }if (isDefaultInputMethod(this)) {
                    showToast(getApplicationContext(), "awesome，" + getString(R.string.keyboard_name) + "Already the system default input method！");
                }
                return;
            case R.id.btnhide:
                prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
            // edit the SharedPreferences object
            editor = prefs.edit();
            // Zero makes IMEService hide the whole panel the next time it builds its view.
            editor.putInt("tv", 0);
                break;
            case R.id.btnrst:
                prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                // edit the SharedPreferences object
                editor = prefs.edit();
                // Ten restores full opacity, the same value IMEService uses when nothing is saved.
                editor.putInt("tv", 10);
                break;
            case R.id.change:
                InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showInputMethodPicker();
                }
                else{
                    showToast(getApplicationContext(), "Please go to settings of your device and set NoKeyboard as your default input method/keyboard");
                }
                return;
            default:
                return;
        }

        editor.apply(); // apply the changes

    }

    // 打开系统设置中输入法设置界面
    private void openInputMethodSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
            // A failure to launch the settings screen is reported with a toast rather than thrown.
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            showToast(getApplicationContext(), "Sorry, unable to activate enable input method, please start the service manually！");
        }
    }

    // 显示Toast信息
    public static void showToast(Context mContext, String content) {
        Toast.makeText(mContext, content, Toast.LENGTH_LONG).show();
    }

    // 判断输入法是否为默认输入法
    public static boolean isDefaultInputMethod(Context context) {
        try {
            // The stored value is a component ID that begins with the owning package name, so a
            // prefix match against IMEService's package tells whether this app's keyboard is the
            // default; a missing value or any exception counts as false.
            String currentMethodId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.DEFAULT_INPUT_METHOD);
            return null != currentMethodId && currentMethodId.startsWith(IMEService.class.getPackage().getName());
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout linearLayout = findViewById(R.id.ll);
        SeekBar seekBar=findViewById(R.id.seekBar);
        ImageButton imagebtn= findViewById(R.id.change);
        // This slider only changes the preview on this screen, and nothing it does is saved.
        seekBar.setOnSeekBarChangeListener(new MainSeekListener(this, linearLayout, imagebtn));
    }

}
