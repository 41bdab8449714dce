/* Stand-in for MPAndroidChart's value formatter base (the library is not served by any registry
   here). */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
