/*
 * Opens each setup screen through its home screen button, presets a setting, checks that the
 * screen shows it, then changes a control and checks the saved value and that CornR_Service was
 * started. Settings are written and read through one SettingPreference built on the application
 * context.
 */
package screencorner.roundercorner.tarunathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SetupScreensTest {

    SettingPreference settingPreference = new SettingPreference(RuntimeEnvironment.getApplication());

    /** Opens a setup screen with the intent that the home screen's button sends. */
    static <T extends Activity> T open(int button, Class<T> screen) {
        MainActivity main = MainActivityTest.launch();
        main.findViewById(button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The home button itself starts the service; clearing that start lets each later
        // assertServiceStarted see only the screen's own start.
        MainActivityTest.app().clearStartedServices();
        // Built from the intent the button queued, as in a real launch.
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void cornerAppearanceSavesShapeAndColour() {
        // Set before opening, so the preview is expected to show shape 4.
        settingPreference.setRoundedImage(R.drawable.ic_untitled_4);
        CornerAppearance screen = open(R.id.btnCornerAppearance, CornerAppearance.class);
        ImageView preview = screen.findViewById(R.id.preview);
        assertEquals(R.drawable.ic_untitled_4, shadowOf(preview.getDrawable()).getCreatedFromResId());

        // Each click must save at once and start the service.
        screen.findViewById(R.id.shape3).performClick();
        assertEquals(R.drawable.ic_untitled_3, settingPreference.getRoundedImage());
        MainActivityTest.assertServiceStarted();
        screen.findViewById(R.id.colorOrange).performClick();
        assertEquals(R.color.orange, settingPreference.getRoundedColor());
        MainActivityTest.assertServiceStarted();
    }

    @Test
    public void cornerSettingTurnsCornersOnAndOff() {
        settingPreference.setTopLeft(false);
        CornerSetting screen = open(R.id.btnCornerSetting, CornerSetting.class);
        assertFalse(((SwitchButton) screen.findViewById(R.id.topLeft)).isChecked());
        SwitchButton topRight = screen.findViewById(R.id.topRight);
        // Corners left untouched are expected to default to on.
        assertTrue(topRight.isChecked());

        // A setChecked call is expected to reach the listener; idling runs any work it queued
        // before the flag is read.
        topRight.setChecked(false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(settingPreference.getTopRight());
        MainActivityTest.assertServiceStarted();
    }

    @Test
    public void settingActivitySavesCornerSizes() {
        settingPreference.setBottomRightSize(120);
        SettingActivity screen = open(R.id.btnSetting, SettingActivity.class);
        assertEquals(120, ((SeekBar) screen.findViewById(R.id.bottomRightSize)).getProgress());

        ((SeekBar) screen.findViewById(R.id.topLeftSize)).setProgress(300);
        // setProgress from code still calls onProgressChanged, which saves without checking
        // fromUser.
        assertEquals(300, settingPreference.getTopLeftSize());
        MainActivityTest.assertServiceStarted();
    }
}
