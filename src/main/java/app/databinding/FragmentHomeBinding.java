/*
 * Base binding for the home screen. It holds an action button, four ShapeLinearLayout rows, value,
 * unit and label texts and an icon, with variables for a HomeEventCallback and a CacheViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

import app.cache.CacheViewModel;
import app.cache.HomeEventCallback;

public abstract class FragmentHomeBinding extends ViewDataBinding {
    public final ShapeTextView actionButton;
    public final ShapeLinearLayout bottomRow;
    public final ShapeLinearLayout footerRow;
    public final ShapeLinearLayout middleRow;
    public final ShapeLinearLayout topRow;
    public final TextView unitText;
    public final TextView valueText;
    public final TextView labelText;
    public final ImageView icon;
    public final ImageView toMainBg;
    public HomeEventCallback handler;
    public CacheViewModel viewModel;

    /**
     * Arguments arrive in a fixed order: the button, then the top, middle, bottom and footer rows,
     * then the value, unit and label texts, and last the icon. Each is stored under the matching
     * field.
     */
    public FragmentHomeBinding(Object obj, View view, ShapeTextView shapeTextView, ShapeLinearLayout shapeLinearLayout, ShapeLinearLayout shapeLinearLayout2, ShapeLinearLayout shapeLinearLayout3, ShapeLinearLayout shapeLinearLayout4, TextView textView, TextView textView2, TextView textView3, ImageView imageView) {
        // 3 reserves three observable field slots for change tracking.
        super(obj, view, 3);
        this.actionButton = shapeTextView;
        this.topRow = shapeLinearLayout;
        this.middleRow = shapeLinearLayout2;
        this.bottomRow = shapeLinearLayout3;
        this.footerRow = shapeLinearLayout4;
        this.valueText = textView;
        this.unitText = textView2;
        this.labelText = textView3;
        this.icon = imageView;
        this.toMainBg = view.findViewById(com.renvino.jgexy.R.id.to_main_bg);
    }
}
