/*
 * Generic base that stores four views under neutral names so two different layouts can share one
 * type. data and viewModel are its bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;

import app.ui.base.BaseViewModel;

public abstract class FragmentSplashBinding extends ViewDataBinding {
    public final View action;
    public Object data;
    public final View leading;
    public final TextView title;
    public final View trailing;
    public BaseViewModel viewModel;

    /**
     * Image, title, image layout with a ConstraintLayout as action and no observable field slots.
     * FragmentCloseBinding uses this form.
     */
    public FragmentSplashBinding(Object obj, View view, ImageView imageView, TextView textView, ImageView imageView2, ConstraintLayout constraintLayout) {
        super(obj, view, 0);
        this.leading = imageView;
        this.title = textView;
        this.trailing = imageView2;
        this.action = constraintLayout;
    }

    /**
     * Row, check box, text and ShapeTextView layout with two observable field slots. In this form
     * leading is the LinearLayout and trailing is the CheckBox.
     */
    public FragmentSplashBinding(Object obj, View view, LinearLayout linearLayout, CheckBox checkBox, TextView textView, ShapeTextView shapeTextView) {
        super(obj, view, 2);
        this.leading = linearLayout;
        this.trailing = checkBox;
        this.title = textView;
        this.action = shapeTextView;
    }
}
