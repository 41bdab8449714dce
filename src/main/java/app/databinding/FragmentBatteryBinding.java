/*
 * Base binding for a battery screen with two LineCharts, a title, subtitle, footer and icon. Its
 * variables are a BatteryClickHandler and a BatteryViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;

import battery.ui.BatteryClickHandler;
import app.battery.ui.BatteryViewModel;

public abstract class FragmentBatteryBinding extends ViewDataBinding {
    public final LineChart chart;
    public final TextView footer;
    public final ImageView icon;

    public final LineChart trendChart;

    public final TextView subtitle;
    public final TextView title;
    public BatteryClickHandler handler;
    public BatteryViewModel viewModel;

    /**
     * Constructor arguments come in layout order: title, icon, subtitle, chart, trendChart,
     * footer. This differs from the field declaration order.
     */
    public FragmentBatteryBinding(Object obj, View view, TextView textView, ImageView imageView, TextView textView2, LineChart lineChart, LineChart lineChart2, TextView textView3) {
        // 8 reserves eight observable field slots, more than any other binding here.
        super(obj, view, 8);
        this.title = textView;
        this.icon = imageView;
        this.subtitle = textView2;
        this.chart = lineChart;
        this.trendChart = lineChart2;
        this.footer = textView3;
    }
}
