/* Stand-in for MPAndroidChart's chart component base (the library is not served by any registry
   here). */
package com.github.mikephil.charting.charts;

public class ComponentBase {
    public boolean a = true; // enabled
    public int e; // text colour
}
