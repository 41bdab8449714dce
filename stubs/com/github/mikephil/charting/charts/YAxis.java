/* Stand-in for MPAndroidChart's YAxis (the library is not served by any registry here): a value
   axis drawn at the left or right edge of a LineChart. */
package com.github.mikephil.charting.charts;

public class YAxis extends AxisBase {
}
