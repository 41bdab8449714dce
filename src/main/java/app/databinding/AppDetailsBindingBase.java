/*
 * Base binding for an app details screen. It holds an icon and title, tabs, a container and a
 * RecyclerView list, plus variables for the list's AppDetailAdapter, a DetailsViewModel and an
 * AppDetailsActions view state.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.renvino.jgexy.ui.adapter.AppDetailAdapter;

import app.details.AppDetailsActions;
import app.details.DetailsViewModel;

public abstract class AppDetailsBindingBase extends ViewDataBinding {
    public AppDetailAdapter mAdapter;
    public final RelativeLayout calendarButton;
    public final ImageView backButton;
    public final RecyclerView recyclerView;
    public final TabLayout tablayout;
    public final TextView titleText;
    public final TextView textMgs;
    public AppDetailsActions mActions;
    public DetailsViewModel mViewModel;

    public AppDetailsBindingBase(Object obj, View view, ImageView imageView, TextView textView, TabLayout tabLayout, RelativeLayout relativeLayout, RecyclerView recyclerView) {
        // 2 reserves two observable field slots, so at most two bound values can be watched for
        // changes.
        super(obj, view, 2);
        this.backButton = imageView;
        this.titleText = textView;
        this.tablayout = tabLayout;
        this.calendarButton = relativeLayout;
        this.recyclerView = recyclerView;
        this.textMgs = view.findViewById(com.renvino.jgexy.R.id.text_mgs);
    }
}
