/* Stand-in for MPAndroidChart's Legend (the library is not served by any registry here). Field
   names follow the R8-renamed ones the app's binding writes: k = form (1 NONE, 2 EMPTY, 3 DEFAULT,
   4 SQUARE, 5 CIRCLE, 6 LINE), plus a = enabled and e = text colour from ComponentBase. */
package com.github.mikephil.charting.charts;

public class Legend extends ComponentBase {
    public int k = 3;
}
