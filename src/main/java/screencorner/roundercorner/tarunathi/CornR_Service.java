/*
 * Keeps every overlay view it adds in one list, which removeCorners empties at each start command
 * and in onDestroy, so old corners are gone before new ones are drawn. onStartCommand re-reads the
 * settings, clears the old set and, with overlay permission, calls addCorner for each enabled
 * corner with its gravity, size and mirroring signs.
 */
package screencorner.roundercorner.tarunathi;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the rounded corners over every app: one overlay image per corner that is on, sized,
 * shaped and coloured from SettingPreference. Each start command redraws them from the settings.
 */
public class CornR_Service extends Service {

    WindowManager windowManager;
    SettingPreference settingPreference;
    List<View> cornerViews = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        settingPreference = new SettingPreference(this);
        // Runs before the permission check, so a start after the permission is revoked still takes
        // the old corners down.
        removeCorners();
        // Adding an overlay without the permission throws, so nothing is drawn until it is granted.
        if (Settings.canDrawOverlays(this)) {
            // The corner images are drawn for the top left corner; the others mirror them.
            if (settingPreference.getTopLeft()) {
                addCorner(Gravity.TOP | Gravity.LEFT, settingPreference.getTopLeftSize(), 1, 1);
            }
            if (settingPreference.getTopRight()) {
                addCorner(Gravity.TOP | Gravity.RIGHT, settingPreference.getTopRightSize(), -1, 1);
            }
            if (settingPreference.getBottomLeft()) {
                addCorner(Gravity.BOTTOM | Gravity.LEFT, settingPreference.getBottomLeftSize(), 1, -1);
            }
            if (settingPreference.getBottomRight()) {
                addCorner(Gravity.BOTTOM | Gravity.RIGHT, settingPreference.getBottomRightSize(), -1, -1);
            }
        }
        // The intent is never read, so a sticky restart with a null intent redraws from the saved
        // settings just the same.
        return START_STICKY;
    }

    /**
     * size sets both width and height in pixels, so each corner is square; a -1 scale mirrors the
     * top-left image, e.g. (-1, 1) flips it horizontally for the top right corner.
     */
    private void addCorner(int gravity, int size, float scaleX, float scaleY) {
        ImageView corner = new ImageView(this);
        corner.setImageResource(settingPreference.getRoundedImage());
        // The setting is a colour resource id, resolved here to an ARGB value.
        corner.setColorFilter(ContextCompat.getColor(this, settingPreference.getRoundedColor()));
        corner.setScaleX(scaleX);
        corner.setScaleY(scaleY);
        // Not focusable or touchable, so keys and touches pass to the apps below; translucent
        // keeps the image's transparent pixels see-through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        windowManager.addView(corner, params);
        // Recorded so the next start or onDestroy removes it; without this, each redraw would
        // stack another copy.
        cornerViews.add(corner);
    }

    private void removeCorners() {
        for (View corner : cornerViews) {
            windowManager.removeView(corner);
        }
        cornerViews.clear();
    }

    @Override
    public void onDestroy() {
        removeCorners();
        super.onDestroy();
    }
}
