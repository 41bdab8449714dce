/* Stand-in for MPAndroidChart's Legend (the library is not served by any registry here). */
package com.github.mikephil.charting.charts;

public class Legend extends ComponentBase {
    public int k; // form
}
