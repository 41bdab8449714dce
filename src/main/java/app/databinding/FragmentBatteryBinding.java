/*
 * Base binding for the battery screen with two LineCharts, a back and a detail button, and the
 * average temperature and current texts. Its variables are a BatteryClickHandler and a
 * BatteryViewModel.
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
     * Constructor arguments come in layout order: temperature text, back button, detail button,
     * current chart, line chart, number text. This differs from the field declaration order.
     */
    public FragmentBatteryBinding(Object bindingComponent, View view, TextView temperatureValueText, ImageView backButton, TextView detailButton, LineChart currentChart, LineChart lineChart, TextView numberText) {
        // 8 reserves eight observable field slots, more than any other binding here.
        super(bindingComponent, view, 8);
        this.temperatureValueText = temperatureValueText;
        this.backButton = backButton;
        this.detailButton = detailButton;
        this.currentChart = currentChart;
        this.lineChart = lineChart;
        this.numberText = numberText;
    }
}
