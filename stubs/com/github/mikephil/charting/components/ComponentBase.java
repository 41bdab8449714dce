/* Stand-in for MPAndroidChart's chart component base (the library is not served by any registry
   here). */
package com.github.mikephil.charting.components;

public class ComponentBase {
    public boolean enabled = true;
    public int textColor;
}
