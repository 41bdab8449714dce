/* Stand-in for MPAndroidChart's value formatter base (the library is not served by any registry
   here): turns an axis or data value into label text. Subclass it and override getFormattedValue. */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    /** The value rounded to one decimal, without the decimal when it is a whole number. */
    public String getFormattedValue(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value) || Math.abs(value) > 1e15f) {
            return Float.toString(value);
        }
        double rounded = Math.round(value * 10.0) / 10.0;
        if (rounded == Math.rint(rounded)) {
            return Long.toString((long) rounded);
        }
        return Double.toString(rounded);
    }
}
