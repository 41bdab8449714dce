/* Stand-in for the ShapeView library's ShapeConstraintLayout (not served by any registry here): a
   plain androidx ConstraintLayout, so layouts can inflate it; its shape attributes are not
   interpreted. */
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ShapeConstraintLayout extends ConstraintLayout {
    public ShapeConstraintLayout(Context context) {
        super(context);
    }

    public ShapeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
