/*
 * Base binding for an app-usage row with an icon, a label and an action button. The AppUsageInfo
 * field is the row's bound variable, and setUsageInfo is the abstract setter that a concrete
 * binding must supply.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.renvino.jgexy.data.AppUsageInfo;

public abstract class AppUsageItemBindingBase extends ViewDataBinding {
    public final Button actionButton;
    public final ImageView appIcon;
    public final TextView usageText;
    public AppUsageInfo item;

    public AppUsageItemBindingBase(Object obj, View view, ImageView imageView, TextView textView, Button button) {
        super(obj, view, 0);
        this.appIcon = imageView;
        this.usageText = textView;
        this.actionButton = button;
    }

    public abstract void setItem(AppUsageInfo appUsageInfo);
}
