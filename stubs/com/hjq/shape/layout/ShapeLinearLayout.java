/* Stand-in for the ShapeView library's ShapeLinearLayout (not served by any registry here): a plain
   LinearLayout, so layouts can inflate it; its shape attributes are not interpreted. */
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShapeLinearLayout extends LinearLayout {
    public ShapeLinearLayout(Context context) {
        super(context);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
