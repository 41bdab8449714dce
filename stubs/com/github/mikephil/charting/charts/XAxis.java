/* Stand-in for MPAndroidChart's XAxis (the library is not served by any registry here). C is the
   label position under its R8 name: 1 TOP, 2 BOTTOM, 3 BOTH_SIDED, 4 TOP_INSIDE, 5 BOTTOM_INSIDE. */
package com.github.mikephil.charting.charts;

public class XAxis extends AxisBase {
    public int C = 1;
}
