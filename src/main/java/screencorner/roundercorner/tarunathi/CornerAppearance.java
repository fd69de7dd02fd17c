/*
 * Each click on a shape or colour view saves that resource id, refreshes the preview and starts
 * CornR_Service, whose start command redraws every overlay from the new settings. The preview and
 * the overlays read the same two settings, so they show the same shape and tint.
 */
package screencorner.roundercorner.tarunathi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Picks the corners' shape and colour. Both are saved as resource ids, as SettingPreference's
 * defaults are, and the running CornR_Service is told to redraw.
 */
public class CornerAppearance extends AppCompatActivity implements View.OnClickListener {

    ImageView preview;
    SettingPreference settingPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corner_appearance);
        settingPreference = new SettingPreference(CornerAppearance.this);
        preview = findViewById(R.id.preview);
        // Drawn before the listeners are attached, so the screen opens on the saved choice.
        showPreview();
        // One listener serves all six views; onClick tells them apart by id.
        for (int id : new int[]{R.id.shape3, R.id.shape4, R.id.shape5, R.id.colorBlack, R.id.colorWhite, R.id.colorOrange}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shape3:
                settingPreference.setRoundedImage(R.drawable.ic_untitled_3);
                break;
            case R.id.shape4:
                settingPreference.setRoundedImage(R.drawable.ic_untitled_4);
                break;
            case R.id.shape5:
                settingPreference.setRoundedImage(R.drawable.ic_untitled_5);
                break;
            case R.id.colorBlack:
                settingPreference.setRoundedColor(R.color.black);
                break;
            case R.id.colorWhite:
                settingPreference.setRoundedColor(R.color.white);
                break;
            case R.id.colorOrange:
                settingPreference.setRoundedColor(R.color.orange);
                break;
        }
        // Re-reads both settings, so the preview shows whatever was just saved.
        showPreview();
        // startService starts the service if it is stopped; if it is running, only a new start
        // command runs.
        startService(new Intent(getApplicationContext(), CornR_Service.class));
    }

    /** Shows the saved shape in the saved colour. */
    private void showPreview() {
        preview.setImageResource(settingPreference.getRoundedImage());
        preview.setColorFilter(ContextCompat.getColor(this, settingPreference.getRoundedColor()));
    }
}
