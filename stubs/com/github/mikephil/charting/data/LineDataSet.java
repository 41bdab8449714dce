/* Stand-in for MPAndroidChart's LineDataSet (the library is not served by any registry here). */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    public List<Entry> entries;
    public List<Integer> colors = new ArrayList<>();
    public float lineWidth;
    public int mode;
    public float cubicIntensity;
    public boolean drawFilled;
    public Drawable fillDrawable;
    public int fillAlpha;
    public boolean drawValues;
    public boolean drawCircles;
    public ValueFormatter valueFormatter;

    /**
     * The label is dropped and colors starts empty, whereas MPAndroidChart keeps the label and
     * seeds one default colour.
     */
    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<Entry>();
    }
}
