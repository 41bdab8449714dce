/*
 * Base binding for a time-filter dialog with title, value, hint and action texts. It has three
 * bound variables: hint text, value text and a TimeFilterState, whose setters are abstract. The
 * four TextViews arrive in the constructor in title, value, hint, action order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.dialog.TimeFilterState;

public abstract class TimeFilterDialogBindingBase extends ViewDataBinding {
    public final TextView action;
    public final TextView hint;
    public String hintText;
    public TimeFilterState info;
    public final TextView title;
    public final TextView value;
    public String valueText;

    public TimeFilterDialogBindingBase(Object obj, View view, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, 0);
        this.title = textView;
        this.value = textView2;
        this.hint = textView3;
        this.action = textView4;
    }

    public abstract void setHintText(String str);

    public abstract void setInfo(TimeFilterState timeFilterState);

    public abstract void setValueText(String str);
}
