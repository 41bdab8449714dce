/*
 * Base binding for the time-filter dialog with the week and one-hour buttons and the header and
 * subtitle views, which show the yesterday and today options. It has three bound variables: header
 * text, subtitle text and a TimeFilterState, whose setters are abstract. The four TextViews arrive
 * in the constructor in week, one-hour, header, subtitle order.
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

    public TimeFilterDialogBindingBase(Object bindingComponent, View view, TextView weekButton, TextView oneHourButton, TextView headerView, TextView subtitleView) {
        super(bindingComponent, view, 0);
        this.weekButton = weekButton;
        this.oneHourButton = oneHourButton;
        this.headerView = headerView;
        this.subtitleView = subtitleView;
    }

    public abstract void setHeader(String str);

    public abstract void setTimeFilterState(TimeFilterState timeFilterState);

    public abstract void setSubtitle(String str);
}
