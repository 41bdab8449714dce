/* Stand-in for MPAndroidChart's axis base (the library is not served by any registry here). */
package com.github.mikephil.charting.charts;

import android.graphics.DashPathEffect;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {
    public int n = 6; // label count
    public float o_3 = 1f; // granularity
    public boolean p; // granularity enabled
    public boolean q = true; // draw grid lines
    public boolean s = true; // draw labels
    public ValueFormatter f; // label formatter
    public DashPathEffect t; // grid line dash

    float min = Float.NaN;
    float max = Float.NaN;

    /** Fixes the axis minimum. */
    public void e(float value) {
        min = value;
    }

    /** Fixes the axis maximum. */
    public void d(float value) {
        max = value;
    }
}
