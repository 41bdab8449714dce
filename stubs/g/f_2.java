/* Stand-in for MPAndroidChart's LineData under the R8 name the app uses (g.f_2; the library is not
   served by any registry here). Field names follow the R8-renamed ones the app's binding uses:
   a/b = y max/min, c/d = x max/min, e/f = left-axis y max/min, g/h = right-axis y max/min (every
   set here is on the left axis, so g/h stay empty), i = data sets; d(i) = set i or null,
   c(set) = take a set's entries into the bounds, a(entry) = add to the first set, b() = recompute
   the bounds, e() = x max. */
package g;

import com.github.mikephil.charting.data.Entry;
import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public float a = -Float.MAX_VALUE;
    public float b = Float.MAX_VALUE;
    public float c = -Float.MAX_VALUE;
    public float d = Float.MAX_VALUE;
    public float e = -Float.MAX_VALUE;
    public float f = Float.MAX_VALUE;
    public float g = -Float.MAX_VALUE;
    public float h = Float.MAX_VALUE;
    public List<g_2> i = new ArrayList<>();

    public g_2 d(int index) {
        if (i == null || index < 0 || index >= i.size()) {
            return null;
        }
        return i.get(index);
    }

    public void c(g_2 set) {
        if (set == null || set.o_3 == null) {
            return;
        }
        for (Entry entry : set.o_3) {
            include(entry);
        }
    }

    public void a(Entry entry) {
        g_2 set = d(0);
        if (entry == null || set == null) {
            return;
        }
        set.o_3.add(entry);
        include(entry);
    }

    public void b() {
        a = e = g = c = -Float.MAX_VALUE;
        b = f = h = d = Float.MAX_VALUE;
        if (i != null) {
            for (g_2 set : i) {
                c(set);
            }
        }
    }

    public float e() {
        return c;
    }

    private void include(Entry entry) {
        float x = entry.getX();
        float y = entry.getY();
        a = Math.max(a, y);
        b = Math.min(b, y);
        c = Math.max(c, x);
        d = Math.min(d, x);
        e = Math.max(e, y);
        f = Math.min(f, y);
    }
}
