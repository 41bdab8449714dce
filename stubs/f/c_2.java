/* Stand-in for MPAndroidChart's Description under the R8 name the app uses (f.c_2; the library is
   not served by any registry here): the text a LineChart draws in its bottom-right corner. */
package f;

import com.github.mikephil.charting.charts.ComponentBase;

public class c_2 extends ComponentBase {
    /** The description text; nothing is drawn when it is empty. */
    public String f = "";
}
