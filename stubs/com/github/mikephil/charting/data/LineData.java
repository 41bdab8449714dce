/* Stand-in for MPAndroidChart's LineData (the library is not served by any registry here). */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    public float yMax = -Float.MAX_VALUE;
    public float yMin = Float.MAX_VALUE;
    public float xMax = -Float.MAX_VALUE;
    public float xMin = Float.MAX_VALUE;
    public float leftAxisMax = -Float.MAX_VALUE;
    public float leftAxisMin = Float.MAX_VALUE;
    public float rightAxisMax = -Float.MAX_VALUE;
    public float rightAxisMin = Float.MAX_VALUE;
    public List<LineDataSet> dataSets = new ArrayList<>();

    /** Data set [index], or null. */
    public LineDataSet getDataSetByIndex(int index) {
        return index < dataSets.size() ? dataSets.get(index) : null;
    }

    /** Takes a set's entries into the bounds. */
    public void calcMinMax(LineDataSet set) {
        for (Entry entry : set.entries) {
            include(entry);
        }
    }

    /** Adds an entry to the first set. */
    public void addEntry(Entry entry) {
        dataSets.get(0).entries.add(entry);
        include(entry);
    }

    /** Recomputes the bounds from every set. */
    public void calcMinMax() {
        yMax = xMax = -Float.MAX_VALUE;
        yMin = xMin = Float.MAX_VALUE;
        for (LineDataSet set : dataSets) {
            calcMinMax(set);
        }
    }

    public float getXMax() {
        return xMax;
    }

    private void include(Entry entry) {
        yMax = Math.max(yMax, entry.getY());
        yMin = Math.min(yMin, entry.getY());
        xMax = Math.max(xMax, entry.getX());
        xMin = Math.min(xMin, entry.getX());
    }
}
