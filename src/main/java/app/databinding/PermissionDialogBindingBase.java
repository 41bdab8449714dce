/*
 * Base binding for a permission dialog with a ShapeTextView button and title and subtitle texts.
 * It carries two bound variables, a String label and a PermissionDialogState model, and each has
 * an abstract setter for the concrete binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;

import app.dialog.PermissionDialogState;

public abstract class PermissionDialogBindingBase extends ViewDataBinding {
    public final ShapeTextView button;
    public String label;
    public PermissionDialogState model;
    public final TextView subtitleText;
    public final TextView titleText;

    public PermissionDialogBindingBase(Object obj, View view, ShapeTextView shapeTextView, TextView textView, TextView textView2) {
        super(obj, view, 0);
        this.button = shapeTextView;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    public abstract void setLabel(String str);

    public abstract void setModel(PermissionDialogState permissionDialogState);
}
