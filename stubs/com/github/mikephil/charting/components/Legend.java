/* Stand-in for MPAndroidChart's Legend (the library is not served by any registry here). */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public int form;
}
