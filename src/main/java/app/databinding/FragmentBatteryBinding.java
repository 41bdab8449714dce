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
import battery.ui.BatteryViewModel;

public abstract class FragmentBatteryBinding extends ViewDataBinding {
    public final LineChart currentChart;
    public final TextView numberText;
    public final ImageView backButton;

    public final LineChart lineChart;

    public final TextView detailButton;
    public final TextView temperatureValueText;
    public BatteryClickHandler clickHandler;
    public BatteryViewModel viewModel;

    /**
     * Constructor arguments come in layout order: title, icon, subtitle, chart, trendChart,
     * footer. This differs from the field declaration order.
     */
    public FragmentBatteryBinding(Object obj, View view, TextView textView, ImageView imageView, TextView textView2, LineChart lineChart, LineChart lineChart2, TextView textView3) {
        // 8 reserves eight observable field slots, more than any other binding here.
        super(obj, view, 8);
        this.temperatureValueText = textView;
        this.backButton = imageView;
        this.detailButton = textView2;
        this.currentChart = lineChart;
        this.lineChart = lineChart2;
        this.numberText = textView3;
    }
}
