/* Stand-in for MPAndroidChart's axis base (the library is not served by any registry here). */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {
    public int labelCount = 6;
    public float granularity = 1f;
    public boolean granularityEnabled;
    public boolean drawGridLines = true;
    public boolean drawLabels = true;
    public ValueFormatter valueFormatter;
    public DashPathEffect gridDashPathEffect;

    public float min = Float.NaN;
    public float max = Float.NaN;

    /** Fixes the axis minimum. */
    public void setAxisMinimum(float value) {
        min = value;
    }

    /** Fixes the axis maximum. */
    public void setAxisMaximum(float value) {
        max = value;
    }
}
