/*
 * Stores the rounded-corner options in the private MyPREFERENCES file: a color, an image, an
 * on/off flag for each of the four corners and a size for each corner. Each value has a setter
 * that writes and applies one key, and a getter that returns the stored value or a fixed default.
 */
package screencorner.roundercorner.tarunathi;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingPreference {

    SharedPreferences sharedpreferences;
    /**
     * One editor is made in the constructor and reused by every setter.
     */
    SharedPreferences.Editor editor;

    public SettingPreference(Context c) {
        sharedpreferences = c.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
    }

    //===================================

    public void setRoundedColor(int color) {
        editor.putInt("roundColor", color);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called next already sees the new value.
        editor.apply();
    }

    public int getRoundedColor() {
        // With no stored value this returns the resource identifier R.color.black, not a resolved
        // color.
        return sharedpreferences.getInt("roundColor", R.color.black);
    }

    //===================================

    public void setTopLeft(boolean b) {
        editor.putBoolean("topLeft", b);
        editor.apply();
    }

    public boolean getTopLeft() {
        // Corners default to enabled, and the other three corner flags do the same.
        return sharedpreferences.getBoolean("topLeft", true);
    }

    //===================================

    public void setTopRight(boolean b) {
        editor.putBoolean("topRight", b);
        editor.apply();
    }

    public boolean getTopRight() {
        return sharedpreferences.getBoolean("topRight", true);
    }

    //===================================

    public void setBottomLeft(boolean b) {
        editor.putBoolean("bottomLeft", b);
        editor.apply();
    }

    public boolean getBottomLeft() {
        return sharedpreferences.getBoolean("bottomLeft", true);
    }

    //===================================

    public void setBottomRight(boolean b) {
        editor.putBoolean("bottomRight", b);
        editor.apply();
    }

    public boolean getBottomRight() {
        return sharedpreferences.getBoolean("bottomRight", true);
    }

    //===================================

    public void setRoundedImage(int image) {
        editor.putInt("roundImage", image);
        editor.apply();
    }

    public int getRoundedImage() {
        // The default is the drawable resource identifier ic_untitled_5.
        return sharedpreferences.getInt("roundImage", R.drawable.ic_untitled_5);
    }

    //===================================

    public void setTopLeftSize(int size) {
        editor.putInt("topLeftSize", size);
        editor.apply();
    }

    public int getTopLeftSize() {
        // Every corner size defaults to 200 until set.
        return sharedpreferences.getInt("topLeftSize", 200);
    }

    //===================================

    public void setTopRightSize(int size) {
        editor.putInt("topRightSize", size);
        editor.apply();
    }

    public int getTopRightSize() {
        return sharedpreferences.getInt("topRightSize", 200);
    }

    //===================================

    public void setBottomLeftSize(int size) {
        editor.putInt("bottomLeftSize", size);
        editor.apply();
    }

    public int getBottomLeftSize() {
        return sharedpreferences.getInt("bottomLeftSize", 200);
    }

    //===================================

    public void setBottomRightSize(int size) {
        editor.putInt("bottomRightSize", size);
        editor.apply();
    }

    public int getBottomRightSize() {
        return sharedpreferences.getInt("bottomRightSize", 200);
    }

    //===================================


}
