/* Stand-in for the ShapeView library's ShapeTextView (not served by any registry here): a plain
   AppCompatTextView, so layouts can inflate it; its shape attributes are not interpreted. */
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

public class ShapeTextView extends AppCompatTextView {
    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
