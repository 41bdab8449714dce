/* Stand-in for MPAndroidChart's value formatter base (the library is not served by any registry
   here): turns an axis or data value into label text. Subclass it and override getFormattedValue. */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    /** Whole numbers without decimals, anything else rounded to one decimal. */
    public String getFormattedValue(float value) {
        if (value == (float) Math.rint(value) && Math.abs(value) < 1e15f) {
            return Long.toString((long) value);
        }
        return Float.toString(Math.round(value * 10f) / 10f);
    }
}
