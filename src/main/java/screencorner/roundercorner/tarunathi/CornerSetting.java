/*
 * Four switches mirror the four corner flags in SettingPreference; each toggle writes its flag and
 * starts CornR_Service, whose start command redraws every corner, so a switch change shows on
 * screen at once.
 */
package screencorner.roundercorner.tarunathi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.suke.widget.SwitchButton;

/**
 * Turns each of the four corners on or off and tells the running CornR_Service to redraw.
 */
public class CornerSetting extends AppCompatActivity implements SwitchButton.OnCheckedChangeListener {

    SettingPreference settingPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corner_setting);
        settingPreference = new SettingPreference(CornerSetting.this);
        // The saved state is set before the listener is attached, so opening the screen saves nothing.
        bind(R.id.topLeft, settingPreference.getTopLeft());
        bind(R.id.topRight, settingPreference.getTopRight());
        bind(R.id.bottomLeft, settingPreference.getBottomLeft());
        bind(R.id.bottomRight, settingPreference.getBottomRight());
    }

    /**
     * The id must name a SwitchButton in activity_corner_setting, or the assignment's cast throws.
     */
    private void bind(int id, boolean checked) {
        SwitchButton switchButton = findViewById(id);
        switchButton.setChecked(checked);
        switchButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // The switch's id picks the flag; an unknown id saves nothing but still issues a start
        // command.
        switch (view.getId()) {
            case R.id.topLeft:
                settingPreference.setTopLeft(isChecked);
                break;
            case R.id.topRight:
                settingPreference.setTopRight(isChecked);
                break;
            case R.id.bottomLeft:
                settingPreference.setBottomLeft(isChecked);
                break;
            case R.id.bottomRight:
                settingPreference.setBottomRight(isChecked);
                break;
        }
        // startService starts the service if it is stopped, then its start command redraws from
        // the saved flags.
        startService(new Intent(getApplicationContext(), CornR_Service.class));
    }
}
