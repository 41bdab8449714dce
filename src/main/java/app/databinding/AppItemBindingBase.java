/*
 * Base binding for a list row showing a check box, image, progress bar and text for one
 * CleanFileInfo. It reserves no observable field slots and leaves setItem to concrete bindings.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.CleanFileInfo;

public abstract class AppItemBindingBase extends ViewDataBinding {
    public final CheckBox checkBox;
    public final ImageView icon;
    public CleanFileInfo item;

    public final ProgressBar progress;
    public final TextView sizeText;

    public AppItemBindingBase(Object obj, View view, CheckBox checkBox, ImageView imageView, ProgressBar progressBar, TextView textView) {
        // item is not assigned here and stays null until something sets it.
        super(obj, view, 0);
        this.checkBox = checkBox;
        this.icon = imageView;
        this.progress = progressBar;
        this.sizeText = textView;
    }

    public abstract void setItem(CleanFileInfo cleanFileInfo);
}
