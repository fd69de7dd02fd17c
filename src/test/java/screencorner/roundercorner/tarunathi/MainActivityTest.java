/*
 * Launches MainActivity the way the launcher does and drives it through touches, clicks and menu
 * items, checking the intents, services, dialogs and toasts it produces. launch, app and
 * assertServiceStarted are shared with the other test classes. Robolectric records started
 * activities and services in queues and each getNext call takes one entry, so the order of checks
 * matters.
 */
package screencorner.roundercorner.tarunathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import screencorner.roundercorner.tarunathi.common.ChangeConsent_Activity;
import screencorner.roundercorner.tarunathi.common.Privacy_Policy_activity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the activity that the manifest's launcher intent names. */
    static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent is passed along, so MainActivity sees the same action and
        // categories as a real launch.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return (MainActivity) Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /**
     * Takes the oldest started service off the queue, so each call checks one start.
     */
    static void assertServiceStarted() {
        assertEquals(CornR_Service.class.getName(), app().getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void switchStartsAndStopsTheService() {
        MainActivity activity = launch();
        SwitchButton switchButton = activity.findViewById(R.id.switch_button);
        for (boolean on : new boolean[]{true, false}) {
            // A down and an up at the same point inside the switch make a tap, which is expected
            // to toggle it.
            long time = SystemClock.uptimeMillis();
            switchButton.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
            switchButton.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 5, 5, 0));
            // Lets main-looper work queued by the tap run before the switch state is read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(on, switchButton.isChecked());
        }
        // Turning on is expected to start CornR_Service and turning off to stop it; these are the
        // first entries in each queue.
        assertServiceStarted();
        assertEquals(CornR_Service.class.getName(), app().getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void eachButtonStartsTheServiceAndOpensItsScreen() {
        int[] buttons = {R.id.btnCornerAppearance, R.id.btnCornerSetting, R.id.btnSetting};
        Class<?>[] screens = {CornerAppearance.class, CornerSetting.class, SettingActivity.class};
        for (int i = 0; i < 3; i++) {
            // A fresh activity per round keeps the switch state and started-activity queue from
            // carrying over.
            MainActivity activity = launch();
            activity.findViewById(buttons[i]).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertServiceStarted();
            // Each button is expected to turn the switch on as well as start the service.
            assertTrue(((SwitchButton) activity.findViewById(R.id.switch_button)).isChecked());
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void overlayDialogAsksForThePermissionUntilGranted() {
        launch();
        // No permission has been set, and launch is expected to show the permission dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());

        MainActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // Yes must open the system overlay-permission screen for this package, with REQUEST_CODE
        // so the result comes back to the activity.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals("package:screencorner.roundercorner.tarunathi", request.intent.getDataString());
        assertEquals(MainActivity.REQUEST_CODE, request.requestCode);

        Dialog first = ShadowDialog.getLatestDialog();
        // A cancelled result while the permission is still missing must bring up a new dialog, not
        // keep the old one.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());

        ShadowSettings.setCanDrawOverlays(true);
        // Once granted, an OK result is expected to add a TapTargetView as the decor view's last
        // child, drawn over the content.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof TapTargetView);
    }

    @Test
    public void menuItems() {
        MainActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.share);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the share intent, whose text is expected to end with the store details
        // query.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=screencorner.roundercorner.tarunathi"));
        shadow.clickMenuItem(R.id.rate);
        assertEquals("http://play.google.com/store/apps/details?id=screencorner.roundercorner.tarunathi",
                shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(R.id.contact);
        // The contact chooser wraps an email intent typed message/rfc822.
        assertEquals("message/rfc822", shadow.getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        shadow.clickMenuItem(R.id.change_consent);
        assertEquals(ChangeConsent_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.privacy);
        assertEquals(Privacy_Policy_activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // With no active network, share and rate must show a toast and start nothing.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int item : new int[]{R.id.share, R.id.rate}) {
            ShadowToast.reset();
            shadow.clickMenuItem(item);
            assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadow.getNextStartedActivity());
        }

        // The home item is expected to finish the activity.
        shadow.clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
