/*
 * Base binding for an app details screen. It holds an icon and title, tabs, a container and a
 * RecyclerView list, plus variables for the list's AppDetailAdapter, a BatteryViewModel and an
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
import app.details.BatteryViewModel;

public abstract class AppDetailsBindingBase extends ViewDataBinding {
    public AppDetailAdapter adapter;
    public final RelativeLayout container;
    public final ImageView icon;
    public final RecyclerView list;
    public final TabLayout tabs;
    public final TextView title;
    public AppDetailsActions viewState;
    public BatteryViewModel viewModel;

    public AppDetailsBindingBase(Object obj, View view, ImageView imageView, TextView textView, TabLayout tabLayout, RelativeLayout relativeLayout, RecyclerView recyclerView) {
        // 2 reserves two observable field slots, so at most two bound values can be watched for
        // changes.
        super(obj, view, 2);
        this.icon = imageView;
        this.title = textView;
        this.tabs = tabLayout;
        this.container = relativeLayout;
        this.list = recyclerView;
    }
}
