/*
 * Thin static wrappers that resolve a color or drawable resource through ContextCompat, which
 * chooses the right platform call for the running API level.
 */
package com.lanvetec.srh.shangronghui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Resource access without the deprecated Resources.getColor(int)/getDrawable(int).
 */
public class CompatUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
