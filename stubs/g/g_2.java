/* Stand-in for MPAndroidChart's LineDataSet under the R8 name the app uses (g.g_2; the library is
   not served by any registry here). */
package g;

import android.graphics.drawable.Drawable;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.ArrayList;
import java.util.List;

public class g_2 {
    public List<Entry> o_3; // entries
    public List<Integer> a = new ArrayList<>(); // colours
    public float A; // line width
    public int C; // line mode
    public float H; // cubic intensity
    public boolean B; // draw filled
    public Drawable y; // fill drawable
    public int z; // fill alpha
    public boolean j; // draw values
    public boolean J; // draw circles
    public ValueFormatter c; // value formatter

    public g_2(List<Entry> entries, String label) {
        o_3 = entries != null ? entries : new ArrayList<Entry>();
    }
}
