/* Stand-in for MPAndroidChart's LineData under the R8 name the app uses (g.f_2; the library is not
   served by any registry here). */
package g;

import com.github.mikephil.charting.data.Entry;
import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public float a = -Float.MAX_VALUE; // y max
    public float b = Float.MAX_VALUE; // y min
    public float c = -Float.MAX_VALUE; // x max
    public float d = Float.MAX_VALUE; // x min
    public float e = -Float.MAX_VALUE; // left-axis y max
    public float f = Float.MAX_VALUE; // left-axis y min
    public float g = -Float.MAX_VALUE; // right-axis y max
    public float h = Float.MAX_VALUE; // right-axis y min
    public List<g_2> i = new ArrayList<>(); // data sets

    /** Data set [index], or null. */
    public g_2 d(int index) {
        return index < i.size() ? i.get(index) : null;
    }

    /** Takes a set's entries into the bounds. */
    public void c(g_2 set) {
        for (Entry entry : set.o_3) {
            include(entry);
        }
    }

    /** Adds an entry to the first set. */
    public void a(Entry entry) {
        i.get(0).o_3.add(entry);
        include(entry);
    }

    /** Recomputes the bounds from every set. */
    public void b() {
        a = c = -Float.MAX_VALUE;
        b = d = Float.MAX_VALUE;
        for (g_2 set : i) {
            c(set);
        }
    }

    /** The x max. */
    public float e() {
        return c;
    }

    private void include(Entry entry) {
        a = Math.max(a, entry.getY());
        b = Math.min(b, entry.getY());
        c = Math.max(c, entry.getX());
        d = Math.min(d, entry.getX());
    }
}
