/*
 * Each seek bar's progress is saved unchanged as a corner's size in pixels, and every change
 * starts CornR_Service, so dragging a bar redraws the corners at each step. The two touch-tracking
 * callbacks are empty; saving happens on progress changes alone.
 */
package screencorner.roundercorner.tarunathi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets each corner's size in pixels (0 to 400) and tells the running CornR_Service to redraw.
 */
public class SettingActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    SettingPreference settingPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        settingPreference = new SettingPreference(SettingActivity.this);
        // The saved size is set before the listener is attached, so opening the screen saves nothing.
        bind(R.id.topLeftSize, settingPreference.getTopLeftSize());
        bind(R.id.topRightSize, settingPreference.getTopRightSize());
        bind(R.id.bottomLeftSize, settingPreference.getBottomLeftSize());
        bind(R.id.bottomRightSize, settingPreference.getBottomRightSize());
    }

    private void bind(int id, int size) {
        SeekBar seekBar = findViewById(id);
        seekBar.setProgress(size);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.topLeftSize:
                settingPreference.setTopLeftSize(progress);
                break;
            case R.id.topRightSize:
                settingPreference.setTopRightSize(progress);
                break;
            case R.id.bottomLeftSize:
                settingPreference.setBottomLeftSize(progress);
                break;
            case R.id.bottomRightSize:
                settingPreference.setBottomRightSize(progress);
                break;
        }
        // Runs on every step of a drag, each time issuing a new start command.
        startService(new Intent(getApplicationContext(), CornR_Service.class));
    }

    /**
     * Required by the listener interface; the size is saved in onProgressChanged, not here.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
