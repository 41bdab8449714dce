/* Stand-in for MPAndroidChart's Utils under the R8 name the app uses (o.g_2; the library is not
   served by any registry here). */
package o;

import android.content.res.Resources;

public final class g_2 {
    private g_2() {
    }

    /** Density-independent pixels to pixels. */
    public static float c(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
