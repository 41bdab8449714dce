/* Stand-in for MPAndroidChart's Description under the R8 name the app uses (f.c_2; the library is
   not served by any registry here). */
package f;

import com.github.mikephil.charting.charts.ComponentBase;

public class c_2 extends ComponentBase {
    public String f = ""; // text
}
