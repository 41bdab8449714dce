/* Stand-in for MPAndroidChart's Utils under the R8 name the app uses (o.g_2; the library is not
   served by any registry here): c(dp) converts density-independent pixels to pixels. */
package o;

import android.content.res.Resources;

public final class g_2 {
    private g_2() {
    }

    public static float c(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
