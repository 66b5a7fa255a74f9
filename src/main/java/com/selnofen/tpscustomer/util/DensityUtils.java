/*
 * Scales by the system display density and rounds: 10 dp at density 2.625 gives 26.25, so 26 px.
 */
package com.selnofen.tpscustomer.util;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to the screen's pixels.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
