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
    public final TextView subtitleView;
    public final TextView headerView;
    public String mHeader;
    public TimeFilterState mTimeFilterState;
    public final TextView weekButton;
    public final TextView oneHourButton;
    public String mSubtitle;

    public TimeFilterDialogBindingBase(Object obj, View view, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, 0);
        this.weekButton = textView;
        this.oneHourButton = textView2;
        this.headerView = textView3;
        this.subtitleView = textView4;
    }

    public abstract void setHeader(String str);

    public abstract void setTimeFilterState(TimeFilterState timeFilterState);

    public abstract void setSubtitle(String str);
}
