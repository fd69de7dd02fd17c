/*
 * Reaches the consent and privacy screens through the home screen's menu, as a user would, and
 * checks that the consent choice is shown on reopening and read by the next home screen launch,
 * and that the policy screen's text mentions AdMob ads.
 */
package screencorner.roundercorner.tarunathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import screencorner.roundercorner.tarunathi.common.ChangeConsent_Activity;
import screencorner.roundercorner.tarunathi.common.Privacy_Policy_activity;

@RunWith(RobolectricTestRunner.class)
public class ConsentAndPrivacyTest {

    /** Opens a screen with the intent that the home screen's menu item sends. */
    static <T extends Activity> T open(int item, Class<T> screen) {
        MainActivity main = MainActivityTest.launch();
        shadowOf(main).clickMenuItem(item);
        // Builds the screen from the intent the menu click queued, so its extras and data match a
        // real launch.
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void consentChoiceReachesTheNextStart() {
        int[] choices = {R.id.nonPersonalized, R.id.personalized};
        // Round 0 expects personalized checked by default, clicks non-personalized and expects 1;
        // round 1 expects non-personalized checked from round 0, clicks personalized and expects
        // 0.
        for (int i = 0; i < 2; i++) {
            ChangeConsent_Activity screen = open(R.id.change_consent, ChangeConsent_Activity.class);
            assertTrue(((RadioButton) screen.findViewById(choices[1 - i])).isChecked());
            screen.findViewById(choices[i]).performClick();
            assertTrue(screen.isFinishing());
            assertEquals(1 - i, MainActivityTest.launch().ads_const);
        }
    }

    @Test
    public void privacyPolicyShowsItsText() {
        Privacy_Policy_activity screen = open(R.id.privacy, Privacy_Policy_activity.class);
        // Expects the layout's root to be a ScrollView whose first child is the TextView.
        ScrollView scroll = (ScrollView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) scroll.getChildAt(0)).getText().toString().contains("AdMob ads"));
    }
}
