/* Stand-in for MPAndroidChart's LineDataSet under the R8 name the app uses (g.g_2; the library is
   not served by any registry here). Field names follow the R8-renamed ones the app's binding
   writes: o_3 = entries, a = colours, A = line width (px), C = mode (1 LINEAR, 2 STEPPED,
   3 CUBIC_BEZIER, 4 HORIZONTAL_BEZIER), H = cubic intensity, B = draw filled, y = fill drawable,
   z = fill alpha, j = draw values, J = draw circles, c = value formatter (null = default). */
package g;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.ArrayList;
import java.util.List;

public class g_2 {
    public List<Entry> o_3;
    public List<Integer> a = new ArrayList<>();
    public float A = o.g_2.c(1f);
    public int C = 1;
    public float H = 0.2f;
    public boolean B;
    public Drawable y;
    public int z = 85;
    public boolean j = true;
    public boolean J = true;
    public ValueFormatter c;

    private final String label;

    public g_2(List<Entry> entries, String label) {
        this.o_3 = entries != null ? entries : new ArrayList<Entry>();
        this.label = label;
        a.add(Color.rgb(140, 234, 255));
    }

    public String getLabel() {
        return label;
    }
}
