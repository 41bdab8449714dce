/* Stand-in for MPAndroidChart's chart component base (the library is not served by any registry
   here). Field names follow the R8-renamed ones the app's binding writes: a = enabled,
   e = text colour. */
package com.github.mikephil.charting.charts;

import android.graphics.Color;

public class ComponentBase {
    /** Whether the chart draws this component. */
    public boolean a = true;
    /** Text colour of the component's labels. */
    public int e = Color.BLACK;
}
