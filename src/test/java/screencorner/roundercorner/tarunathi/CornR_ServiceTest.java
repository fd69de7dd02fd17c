/*
 * Runs CornR_Service under Robolectric and reads back the views it put on the window manager:
 * corners turns them into a gravity-to-size map while checking each view's image, tint, window
 * type, squareness and mirroring. The tests compare that map after default settings, changed
 * settings, destruction and a denied permission.
 */
package screencorner.roundercorner.tarunathi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CornR_ServiceTest {

    /** The overlay views' sizes by gravity, each checked to show the saved shape and colour, mirrored into its corner. */
    static Map<Integer, Integer> corners(Context service) {
        // The shadow window manager lists the views currently added, so removed views drop out.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
        Map<Integer, Integer> sizes = new HashMap<>();
        SettingPreference settingPreference = new SettingPreference(service);
        for (View view : views) {
            ImageView corner = (ImageView) view;
            // The drawable must come from the saved shape resource id.
            assertEquals(settingPreference.getRoundedImage(), shadowOf(corner.getDrawable()).getCreatedFromResId());
            // setColorFilter(int) applies the colour in SRC_ATOP mode, so an equal filter means
            // the saved colour was used.
            assertEquals(new PorterDuffColorFilter(service.getColor(settingPreference.getRoundedColor()), PorterDuff.Mode.SRC_ATOP),
                    corner.getColorFilter());
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
            assertEquals(params.width, params.height);
            // Right-side corners need scaleX -1 and left ones 1; bottom ones need scaleY -1 and
            // top ones 1, e.g. BOTTOM|RIGHT expects -1 and -1.
            assertEquals((params.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? -1f : 1f, view.getScaleX(), 0);
            assertEquals((params.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? -1f : 1f, view.getScaleY(), 0);
            sizes.put(params.gravity, params.width);
        }
        // Two views with the same gravity would share one key, so equal counts prove one view per
        // corner.
        assertEquals(views.size(), sizes.size());
        return sizes;
    }

    @Test
    public void drawsEachCornerThatIsOnFromTheSettings() {
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<CornR_Service> controller = Robolectric.buildService(CornR_Service.class).create().startCommand(0, 1);
        CornR_Service service = controller.get();
        Map<Integer, Integer> expected = new HashMap<>();
        // With untouched settings, all four corners are expected on at 200 pixels.
        expected.put(Gravity.TOP | Gravity.LEFT, 200);
        expected.put(Gravity.TOP | Gravity.RIGHT, 200);
        expected.put(Gravity.BOTTOM | Gravity.LEFT, 200);
        expected.put(Gravity.BOTTOM | Gravity.RIGHT, 200);
        assertEquals(expected, corners(service));

        SettingPreference settingPreference = new SettingPreference(service);
        settingPreference.setTopLeft(false);
        settingPreference.setBottomRightSize(120);
        settingPreference.setRoundedImage(R.drawable.ic_untitled_3);
        settingPreference.setRoundedColor(R.color.orange);
        // A second start command on the same instance must drop the top-left corner and redraw
        // bottom right at 120 in the new shape and colour.
        controller.startCommand(0, 2);
        expected.remove(Gravity.TOP | Gravity.LEFT);
        expected.put(Gravity.BOTTOM | Gravity.RIGHT, 120);
        assertEquals(expected, corners(service));

        controller.destroy();
        // onDestroy must leave no overlay behind.
        assertEquals(0, corners(service).size());
    }

    @Test
    public void drawsNothingWithoutThePermission() {
        ShadowSettings.setCanDrawOverlays(false);
        CornR_Service service = Robolectric.buildService(CornR_Service.class).create().startCommand(0, 1).get();
        // The view list is empty, so nothing was added.
        assertEquals(0, corners(service).size());
    }
}
