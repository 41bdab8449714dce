/* Stand-in for MPAndroidChart's YAxis (the library is not served by any registry here). */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
