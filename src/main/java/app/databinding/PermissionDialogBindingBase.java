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
    public final ShapeTextView cancelButton;
    public String mTitle;
    public PermissionDialogState mPermissionState;
    public final TextView titleText;
    public final TextView confirmButton;

    public PermissionDialogBindingBase(Object obj, View view, ShapeTextView shapeTextView, TextView textView, TextView textView2) {
        super(obj, view, 0);
        this.cancelButton = shapeTextView;
        this.confirmButton = textView;
        this.titleText = textView2;
    }

    public abstract void setTitle(String str);

    public abstract void setPermissionState(PermissionDialogState permissionDialogState);
}
