/* Stand-in for MPAndroidChart's axis base (the library is not served by any registry here). Field
   and method names follow the R8-renamed ones the app's binding uses: n = label count,
   o_3 = granularity, p = granularity enabled, q = draw grid lines, s = draw labels,
   f = label formatter, t = grid dash effect, e(float) = axis minimum, d(float) = axis maximum. */
package com.github.mikephil.charting.charts;

import android.graphics.DashPathEffect;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.ArrayList;
import java.util.List;

public class AxisBase extends ComponentBase {
    static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
    };

    public int n = 6;
    public float o_3 = 1f;
    public boolean p;
    public boolean q = true;
    public boolean s = true;
    public ValueFormatter f;
    public DashPathEffect t;

    boolean hasMin;
    boolean hasMax;
    float min;
    float max;

    /** Fixes the lower end of the axis instead of following the data. */
    public void e(float value) {
        hasMin = true;
        min = value;
    }

    /** Fixes the upper end of the axis instead of following the data. */
    public void d(float value) {
        hasMax = true;
        max = value;
    }

    /** Label positions from lo to hi: n evenly spaced values, at least the granularity apart. */
    List<Float> values(float lo, float hi) {
        List<Float> out = new ArrayList<>();
        float range = hi - lo;
        if (!(range > 0f)) {
            out.add(lo);
            return out;
        }
        float step = range / (Math.max(2, n) - 1);
        if (p && o_3 > 0f && step < o_3) {
            step = o_3;
        }
        for (int i = 0; i <= 100; i++) {
            float v = lo + i * step;
            if (v > hi + step * 1e-3f) {
                break;
            }
            out.add(v);
        }
        return out;
    }

    String label(float value) {
        return (f != null ? f : DEFAULT_FORMATTER).getFormattedValue(value);
    }
}
