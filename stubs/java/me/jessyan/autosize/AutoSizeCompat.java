// Stand-in for AndroidAutoSize's AutoSizeCompat (the library is not served by any registry): it
// rescales a Resources' display metrics so that the screen's side measures the given dp size.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Density adaptation for views built outside an adapted activity (dialogs, pop-ups).
 */
public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    /**
     * @param sizeInDp      the design size of the side
     * @param isBaseOnWidth true: the width measures sizeInDp; false: the height does
     */
    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        float side = isBaseOnWidth ? dm.widthPixels : dm.heightPixels;
        float density = side / sizeInDp;
        dm.scaledDensity = dm.scaledDensity * density / dm.density;
        dm.density = density;
        dm.densityDpi = (int) (density * 160);
    }

    /**
     * The width measures designWidthInDp.
     */
    public static void autoConvertDensityBaseOnWidth(Resources resources, float designWidthInDp) {
        autoConvertDensity(resources, designWidthInDp, true);
    }
}
