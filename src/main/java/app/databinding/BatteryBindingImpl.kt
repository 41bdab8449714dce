/*
 * Binds a battery screen's view model to its text views and two line charts, and routes its back
 * and detail buttons. Each observed source that changes sets one bit in mDirtyFlags through
 * onFieldChange; setVariable and invalidateAll set higher bits. A requested rebind runs
 * executeBindings, which takes and clears the flags under the object lock and reads only the
 * sources whose bits are set. It then writes the texts, resets or extends the charts, and attaches
 * the click listeners. Clicks come back through handleClick with the listener's id, which picks
 * back navigation or the permission-checked detail route.
 */
package app.databinding

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import app.cache.DialogListener
import app.dialog.PermissionDialog
import app.model.BatteryInfo
import app.util.AppUtils
import battery.ui.BatteryClickHandler
import battery.ui.BatteryViewModel
import app.callback.ClickHandler
import app.callback.ClickListener
import chart.ChartValueFormatter
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.Utils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.renvino.jgexy.R.id as IdResources
import com.renvino.jgexy.R.string as StringIds
import app.navigation.BatteryTarget

/**
 * The base class receives the views held in slots 11, 1, 13, 9, 12 and 8 of the mapped view array,
 * in the order the base constructor expects them. This class itself keeps the remaining bound text
 * views and the two click listeners.
 */
class BatteryBindingImpl private constructor(
    root: View,
    bindingComponent: DataBindingComponent?,
    preallocated: Array<Any?>
) : FragmentBatteryBinding(bindingComponent, root, preallocated[11] as TextView, preallocated[1] as ImageView, preallocated[13] as TextView, preallocated[9] as LineChart, preallocated[12] as LineChart, preallocated[8] as TextView), ClickHandler {
    /**
     * Bit layout: 0x1 to 0x80 mark the eight observed sources by local field id 0 to 7, 0x100 a
     * new view model, 0x200 a new click handler and 0x400 a full invalidation. It starts at -1
     * (every bit set), but the init block overwrites it with 0x400 before any binding runs.
     */
    var mDirtyFlags = -1L
    val temperatureText: TextView
    val stateText: TextView
    val modelText: TextView
    val capacityText: TextView
    val technologyText: TextView
    val voltageText: TextView
    val currentText: TextView
    val backClickListener: ClickListener
    val detailClickListener: ClickListener

    /**
     * mapBindings fills a 31-slot array: slots 0 to 13 hold the bound views and slots 14 to 30
     * hold the id-only views listed in sViewsWithIds, so the indices used here and in init must
     * match that table.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 31, null, sViewsWithIds))

    /**
     * Each bound view's tag is cleared after mapping. The listeners get ids 1 and 2, which
     * handleClick switches on. They are created before invalidateAll so that they exist when the
     * first binding pass attaches them under bit 0x400.
     */
    init {
        this.temperatureValueText.setTag(null)
        this.backButton.setTag(null)
        this.detailButton.setTag(null)
        this.currentChart.setTag(null)
        this.lineChart.setTag(null)
        this.numberText.setTag(null)
        (preallocated[0] as ConstraintLayout).setTag(null)
        this.temperatureText = preallocated[10] as TextView
        this.temperatureText.setTag(null)
        this.stateText = preallocated[2] as TextView
        this.stateText.setTag(null)
        this.modelText = preallocated[3] as TextView
        this.modelText.setTag(null)
        this.capacityText = preallocated[4] as TextView
        this.capacityText.setTag(null)
        this.technologyText = preallocated[5] as TextView
        this.technologyText.setTag(null)
        this.voltageText = preallocated[6] as TextView
        this.voltageText.setTag(null)
        this.currentText = preallocated[7] as TextView
        this.currentText.setTag(null)
        setRootTag(root)
        this.backClickListener = ClickListener(this, 1)
        this.detailClickListener = ClickListener(this, 2)
        invalidateAll()
    }

    /**
     * The check runs under the same lock that executeBindings uses to take the flags, so it never
     * sees a half-updated value.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * The flags are overwritten rather than OR-ed. Bit 0x400 is part of every mask that
     * executeBindings tests, so one full pass re-reads every source, rebuilds both charts and
     * attaches the listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1024
        }
        requestRebind()
    }

    /**
     * localFieldId is the registration id that executeBindings passes to
     * updateStateFlowRegistration or updateLiveDataRegistration, so the ids 0 to 7 here must stay
     * in step with those calls. A true result tells the base class that the binding is dirty. An
     * unknown id returns false and schedules nothing.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelStateName(observable as StateFlow<String>?, fieldId)
            1 -> return onChangeViewModelBatteryInfo(observable as StateFlow<BatteryInfo>?, fieldId)
            2 -> return onChangeViewModelTemperature(observable as MutableLiveData<Float>?, fieldId)
            3 -> return onChangeViewModelRawValue(observable as MutableLiveData<Double>?, fieldId)
            4 -> return onChangeViewModelBatteryLevel(observable as MutableStateFlow<Float>?, fieldId)
            5 -> return onChangeViewModelCurrent(observable as MutableLiveData<Double>?, fieldId)
            6 -> return onChangeViewModelVoltageLevel(observable as MutableStateFlow<Float>?, fieldId)
            7 -> return onChangeViewModelTemperatureAvg(observable as MutableLiveData<Float>?, fieldId)
        }
        return false
    }

    /**
     * Only fieldId 0 (a change in the observed value itself) counts. It sets bit 0x1, which
     * executeBindings tests together with 0x500 to re-read stateName.
     */
    private fun onChangeViewModelStateName(ViewModelStateName: StateFlow<String>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x2 makes the next pass re-read batteryInfo and reformat the capacity, voltage, health
     * and technology texts.
     */
    private fun onChangeViewModelBatteryInfo(ViewModelBatteryInfo: StateFlow<BatteryInfo>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x4 makes the next pass append a point to lineChart and update temperatureText.
     */
    private fun onChangeViewModelTemperature(ViewModelTemperature: MutableLiveData<Float>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeViewModelRawValue(ViewModelRawValue: MutableLiveData<Double>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x10 selects the block that resets currentChart to an empty data object, so a battery
     * level change also clears the plotted current history.
     */
    private fun onChangeViewModelBatteryLevel(ViewModelBatteryLevel: MutableStateFlow<Float>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x20 makes the next pass append one point to currentChart.
     */
    private fun onChangeViewModelCurrent(ViewModelCurrent: MutableLiveData<Double>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x20L
                }
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x40 makes the next pass replace lineChart's data with a fresh one-point set.
     */
    private fun onChangeViewModelVoltageLevel(ViewModelVoltageLevel: MutableStateFlow<Float>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x40L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeViewModelTemperatureAvg(ViewModelTemperatureAvg: MutableLiveData<Float>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x80L
                }
                return true
            }
        }
        return false
    }

    /**
     * Id 10 stores the view model and sets 0x100, which is part of every source mask, so all
     * sources are re-registered against the new model. Id 4 stores the click handler and sets
     * 0x200. No block in executeBindings tests 0x200, because handleClick reads clickHandler only
     * when a click arrives. Any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            10 -> {
                this.viewModel = variable as BatteryViewModel?
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x100L
                }
                notifyPropertyChanged(10)
                super.requestRebind()
            }
            4 -> {
                this.clickHandler = variable as BatteryClickHandler?
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x200L
                }
                notifyPropertyChanged(4)
                super.requestRebind()
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    /**
     * The method runs in two phases. First, for each set bit, it reads the matching view model
     * source, registers it under its local id and formats strings. Then it writes views and charts
     * in an order that depends on earlier blocks: each chart block that appends points expects the
     * block that creates that chart's data to have run first.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        // The flags are copied and zeroed in one locked step, so a change that arrives while the
        // pass runs sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = this.viewModel
        var viewModelStateName: StateFlow<String>? = null
        var viewModelStateNameGetValue: String? = null
        var healthStatus: String? = null
        var viewModelTemperature: LiveData<Float>? = null
        var viewModelTemperatureValue = 0.0f
        var viewModelRawValue: LiveData<Double>? = null
        var capacity = 0
        var averageTemperatureString: String? = null
        var viewModelTemperatureAvg: LiveData<Float>? = null
        var realCapacity = 0
        var technology: String? = null
        var capacityString: String? = null
        var rawValueString: String? = null
        var voltageString: String? = null
        var viewModelVoltageLevel: MutableStateFlow<Float>? = null
        var viewModelVoltageLevelValue = 0.0f
        var temperatureString: String? = null
        var viewModelBatteryInfo: StateFlow<BatteryInfo>? = null
        var voltage = 0
        var viewModelCurrent: LiveData<Double>? = null
        var currentValue = 0.0
        var viewModelBatteryLevel: MutableStateFlow<Float>? = null
        var currentString: String? = null
        // 0x5ff covers bits 0x1 to 0x80 plus 0x100 and 0x400. A pass caused only by a click
        // handler change (0x200) therefore skips all source reads.
        if ((dirtyFlags and 0x5ffL) != 0L) {
            // 0x501 is 0x400 | 0x100 | 0x1, so stateName is read after a full invalidation, a new
            // view model or its own change. The masks below follow the same pattern with their own
            // source bit.
            if ((dirtyFlags and 0x501L) != 0L) {
                if (viewModel != null) {
                    viewModelStateName = viewModel.stateName
                }
                // With a null view model, null is registered, which drops the observer from an
                // earlier model. The text then gets a null value.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelStateName)
                if (viewModelStateName != null) {
                    viewModelStateNameGetValue = viewModelStateName.value
                }
            }
            if ((dirtyFlags and 0x502L) != 0L) {
                if (viewModel != null) {
                    viewModelBatteryInfo = viewModel.batteryInfo
                }
                // A null batteryInfo value leaves capacity, realCapacity and voltage at 0 and
                // health and technology at null. The formatted strings are still built, using
                // those zeros.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelBatteryInfo)
                var viewModelBatteryInfoGetValue: BatteryInfo? = null
                if (viewModelBatteryInfo != null) {
                    viewModelBatteryInfoGetValue = viewModelBatteryInfo.value
                }
                if (viewModelBatteryInfoGetValue != null) {
                    healthStatus = viewModelBatteryInfoGetValue.healthStatus
                    realCapacity = viewModelBatteryInfoGetValue.realCapacity
                    capacity = viewModelBatteryInfoGetValue.capacity
                    voltage = viewModelBatteryInfoGetValue.voltage
                    technology = viewModelBatteryInfoGetValue.type
                }
                val capacityTextResources = capacityText.getResources()
                // The two integers fill the capacity_or_realCapacity format in the order capacity,
                // then realCapacity.
                capacityString = capacityTextResources.getString(StringIds.capacity_or_realCapacity, capacity, realCapacity)
                val voltageTextResources = voltageText.getResources()
                voltageString = voltageTextResources.getString(StringIds.voltage_txt, voltage)
            }
            if ((dirtyFlags and 0x504L) != 0L) {
                if (viewModel != null) {
                    viewModelTemperature = viewModel.temperature
                }
                updateLiveDataRegistration(2, viewModelTemperature)
                var viewModelTemperatureGetValue: Float? = null
                if (viewModelTemperature != null) {
                    viewModelTemperatureGetValue = viewModelTemperature.value
                }
                // The chart needs a primitive, so a null temperature becomes 0f for the plotted
                // point. The text below receives the raw nullable Float instead.
                viewModelTemperatureValue = ViewDataBinding.safeUnbox(viewModelTemperatureGetValue)
                val temperatureTextResources = temperatureText.getResources()
                temperatureString = temperatureTextResources.getString(StringIds.current_temperature_txt, viewModelTemperatureGetValue)
            }
            if ((dirtyFlags and 0x508L) != 0L) {
                if (viewModel != null) {
                    viewModelRawValue = viewModel.rawValue
                }
                updateLiveDataRegistration(3, viewModelRawValue)
                val viewModelRawValueGetValue = if (viewModelRawValue != null) viewModelRawValue.value else null
                val numberTextResources = numberText.getResources()
                // The raw value and the current (below) share the current_number_txt format and
                // each passes its nullable Double directly.
                rawValueString = numberTextResources.getString(StringIds.current_number_txt, viewModelRawValueGetValue)
            }
            if ((dirtyFlags and 0x510L) != 0L) {
                if (viewModel != null) {
                    viewModelBatteryLevel = viewModel.batteryLevel
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelBatteryLevel)
                var viewModelBatteryLevelGetValue: Float? = null
                if (viewModelBatteryLevel != null) {
                    viewModelBatteryLevelGetValue = viewModelBatteryLevel.value
                }
                ViewDataBinding.safeUnbox(viewModelBatteryLevelGetValue)
            }
            if ((dirtyFlags and 0x520L) != 0L) {
                if (viewModel != null) {
                    viewModelCurrent = viewModel.current
                }
                updateLiveDataRegistration(5, viewModelCurrent)
                var viewModelCurrentGetValue: Double? = null
                if (viewModelCurrent != null) {
                    viewModelCurrentGetValue = viewModelCurrent.value
                }
                // A null current is plotted as 0.0 through safeUnbox, while the text is formatted
                // from the nullable value.
                currentValue = ViewDataBinding.safeUnbox(viewModelCurrentGetValue)
                val currentTextResources = currentText.getResources()
                currentString = currentTextResources.getString(StringIds.current_number_txt, viewModelCurrentGetValue)
            }
            if ((dirtyFlags and 0x540L) != 0L) {
                if (viewModel != null) {
                    viewModelVoltageLevel = viewModel.voltageLevel
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelVoltageLevel)
                var viewModelVoltageLevelGetValue: Float? = null
                if (viewModelVoltageLevel != null) {
                    viewModelVoltageLevelGetValue = viewModelVoltageLevel.value
                }
                // A null voltage level becomes 0f, which is the y value of the single point that
                // the voltage block plots.
                viewModelVoltageLevelValue = ViewDataBinding.safeUnbox(viewModelVoltageLevelGetValue)
            }
            if ((dirtyFlags and 0x580L) != 0L) {
                if (viewModel != null) {
                    viewModelTemperatureAvg = viewModel.temperatureAvg
                }
                updateLiveDataRegistration(7, viewModelTemperatureAvg)
                val viewModelTemperatureAvgGetValue = if (viewModelTemperatureAvg != null) viewModelTemperatureAvg.value else null
                val temperatureValueTextResources = temperatureValueText.getResources()
                // The average temperature uses the same format as the live temperature but is
                // written to temperatureValueText.
                averageTemperatureString = temperatureValueTextResources.getString(StringIds.current_temperature_txt, viewModelTemperatureAvgGetValue)
            }
        }
        // From here on, views are written only for the bits that were set; the values computed
        // above keep their defaults otherwise.
        if ((dirtyFlags and 0x580L) != 0L) {
            TextViewBindingAdapter.setText(this.temperatureValueText, averageTemperatureString)
        }
        // The listeners are attached only on a full invalidation (0x400), which the init block
        // requests once.
        if ((dirtyFlags and 0x400L) != 0L) {
            this.backButton.setOnClickListener(backClickListener)
            this.detailButton.setOnClickListener(detailClickListener)
        }
        // This runs before the current append block because a full pass sets both 0x510 and 0x520,
        // and the append block casts getData() to LineData. The chart gets a fixed x range of 0 to
        // 60 and a y range of -800 to 800.
        if ((dirtyFlags and 0x510L) != 0L) {
            this.currentChart.getDescription().enabled = true
            this.currentChart.setTouchEnabled(false)
            this.currentChart.setDragEnabled(true)
            this.currentChart.setScaleEnabled(true)
            this.currentChart.setDrawGridBackground(false)
            this.currentChart.setPinchZoom(true)
            val lineData = LineData()
            // Each maximum is seeded with -Float.MAX_VALUE and each minimum with Float.MAX_VALUE,
            // so the first real value recomputed by calcMinMax replaces both bounds.
            lineData.yMax = -Float.MAX_VALUE
            lineData.yMin = Float.MAX_VALUE
            lineData.xMax = -Float.MAX_VALUE
            lineData.xMin = Float.MAX_VALUE
            lineData.leftAxisMax = -Float.MAX_VALUE
            lineData.leftAxisMin = Float.MAX_VALUE
            lineData.rightAxisMax = -Float.MAX_VALUE
            lineData.rightAxisMin = Float.MAX_VALUE
            // The data starts with no data sets. The append block creates set 0 on its first run.
            lineData.dataSets = java.util.ArrayList()
            this.currentChart.setData(lineData)
            val legend = this.currentChart.getLegend()
            legend.form = 6
            legend.textColor = Color.WHITE
            val xAxis = this.currentChart.getXAxis()
            xAxis.position = 2
            xAxis.granularity = 1.0f
            xAxis.granularityEnabled = true
            xAxis.labelCount = 6
            xAxis.setAxisMinimum(0.0f)
            xAxis.setAxisMaximum(60.0f)
            xAxis.drawGridLines = false
            xAxis.drawLabels = true
            // The right axis is hidden and only the left axis draws dashed grid lines, with
            // 10-pixel dashes and 10-pixel gaps.
            xAxis.textColor = Color.parseColor("#86909C")
            xAxis.valueFormatter = ChartValueFormatter()
            val axisLeft = this.currentChart.getAxisLeft()
            axisLeft.setAxisMaximum(800f)
            axisLeft.setAxisMinimum(-800f)
            axisLeft.gridDashPathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
            this.currentChart.getAxisRight().enabled = false
            axisLeft.drawGridLines = true
            axisLeft.textColor = Color.parseColor("#86909C")
            this.currentChart.getLegend().enabled = false
            val description = Description()
            description.text = ""
            this.currentChart.setDescription(description)
            this.currentChart.invalidate()
        }
        // One point is appended for each current change. Its x is the number of entries before the
        // append, so points land at x = 0, 1, 2 and so on.
        if ((dirtyFlags and 0x520L) != 0L) {
            // The cast relies on the setup block having installed a LineData object on an earlier
            // pass or earlier in this one.
            val currentChartData = currentChart.getData() as LineData
            var currentChartSet = currentChartData.getDataSetByIndex(0)
            // The first value creates the data set of the current chart
            if (currentChartSet == null) {
                val gradientColors = intArrayOf(Color.parseColor("#002A7FFC"), Color.parseColor("#2A7FFC"))
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gradientColors)
                gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                // The set starts with no entries. calcMinMax(set) runs before the set is added so
                // the data bounds include it.
                currentChartSet = LineDataSet(null, "set 0")
                currentChartSet.mode = 3
                if (currentChartSet.colors == null) {
                    currentChartSet.colors = java.util.ArrayList()
                }
                currentChartSet.colors.clear()
                currentChartSet.colors.add(Color.parseColor("#1A8CFE"))
                currentChartSet.lineWidth = Utils.convertDpToPixel(1f)
                currentChartSet.cubicIntensity = 0.2f
                currentChartSet.fillDrawable = gradientDrawable
                currentChartSet.fillAlpha = 30
                currentChartSet.drawFilled = true
                currentChartSet.drawValues = false
                currentChartSet.drawCircles = false
                currentChartSet.valueFormatter = null
                currentChartData.calcMinMax(currentChartSet)
                currentChartData.dataSets.add(currentChartSet)
            }
            // With 5 stored entries, the new point is Entry(5, current), and the entries list
            // reports 6 afterwards.
            val currentChartEntries = currentChartSet.entries
            val currentChartEntryCount = currentChartEntries.size.toFloat()
            currentChartData.addEntry(Entry(currentChartEntryCount, currentValue.toFloat()))
            currentChartData.calcMinMax()
            currentChart.notifyDataSetChanged()
            // Showing at most 60 x units matches the 0 to 60 window that the setup block and the
            // check below maintain.
            this.currentChart.setVisibleXRangeMaximum(60f)
            Log.i("addEntry", "addEntry---" + currentChartEntries.size)
            val currentChartXAxis = currentChart.getXAxis()
            currentChartXAxis.position = 2
            currentChartXAxis.granularity = 1.0f
            currentChartXAxis.granularityEnabled = true
            currentChartXAxis.labelCount = 6
            // Once currentChartData.getXMax() passes 60, the x axis is pinned to the last 60 units;
            // for getXMax() = 75 the two bounds become 15 and 75. Until then the bounds 0 and 60 from
            // the setup block stay.
            if (currentChartData.getXMax() > 60) {
                currentChartXAxis.setAxisMinimum(currentChartData.getXMax() - 60.0f)
                currentChartXAxis.setAxisMaximum(currentChartData.getXMax())
            }
            currentChart.invalidate()
            // The current text is written here rather than in a separate block, so it changes only
            // together with a chart append.
            TextViewBindingAdapter.setText(this.currentText, currentString)
        }
        // Every voltage level change builds a new data object holding one set with one point at x
        // = 0. Any points already on lineChart, including earlier temperature points, are
        // replaced. The y axis is fixed at 0 to 100.
        if ((dirtyFlags and 0x540L) != 0L) {
            val gradientColors = intArrayOf(Color.parseColor("#00F5924B"), Color.parseColor("#F5924B"))
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gradientColors)
            gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            val entries = java.util.ArrayList<Entry>()
            entries.add(Entry(0f, viewModelVoltageLevelValue))
            val voltageSet = LineDataSet(entries, "")
            voltageSet.mode = 3
            if (voltageSet.colors == null) {
                voltageSet.colors = java.util.ArrayList()
            }
            voltageSet.colors.clear()
            voltageSet.colors.add(Color.parseColor("#F5924B"))
            voltageSet.lineWidth = Utils.convertDpToPixel(2f)
            voltageSet.cubicIntensity = 0.2f
            voltageSet.fillDrawable = gradientDrawable
            voltageSet.fillAlpha = 30
            voltageSet.drawFilled = true
            voltageSet.drawValues = false
            voltageSet.drawCircles = false
            voltageSet.valueFormatter = null
            val voltageSets = arrayOf(voltageSet)
            val voltageData = LineData()
            voltageData.yMax = -Float.MAX_VALUE
            voltageData.yMin = Float.MAX_VALUE
            voltageData.xMax = -Float.MAX_VALUE
            voltageData.xMin = Float.MAX_VALUE
            voltageData.leftAxisMax = -Float.MAX_VALUE
            voltageData.leftAxisMin = Float.MAX_VALUE
            voltageData.rightAxisMax = -Float.MAX_VALUE
            voltageData.rightAxisMin = Float.MAX_VALUE
            // The one-element array is copied into a mutable list so the temperature block can
            // append entries to this same set later.
            voltageData.dataSets = java.util.ArrayList(voltageSets.toMutableList())
            // calcMinMax runs after the data sets are attached, so the seeded extremes are
            // replaced by the single point's bounds.
            voltageData.calcMinMax()
            this.lineChart.setData(voltageData)
            val xAxis = this.lineChart.getXAxis()
            xAxis.position = 2
            xAxis.granularity = 1.0f
            xAxis.granularityEnabled = true
            xAxis.labelCount = 6
            xAxis.setAxisMinimum(0.0f)
            xAxis.setAxisMaximum(60.0f)
            xAxis.textColor = Color.parseColor("#86909C")
            xAxis.drawGridLines = false
            xAxis.drawLabels = true
            val axisLeft = this.lineChart.getAxisLeft()
            axisLeft.gridDashPathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
            this.lineChart.getAxisRight().enabled = false
            xAxis.valueFormatter = ChartValueFormatter()
            axisLeft.setAxisMinimum(0f)
            axisLeft.setAxisMaximum(100f)
            axisLeft.textColor = Color.parseColor("#86909C")
            this.lineChart.setScaleEnabled(false)
            this.lineChart.setTouchEnabled(false)
            this.lineChart.setPinchZoom(true)
            this.lineChart.getLegend().enabled = false
            val description = Description()
            description.text = ""
            this.lineChart.setDescription(description)
            this.lineChart.invalidate()
        }
        // Temperature points are appended to data set 0 of lineChart, which the voltage block
        // creates. A full pass sets both 0x540 and 0x504, and the voltage block runs first, so the
        // set exists here.
        if ((dirtyFlags and 0x504L) != 0L) {
            val lineChartData = lineChart.getData()
            // Before any voltage build, lineChart has no data; the chart update is skipped and
            // only the text is written.
            if (lineChartData != null) {
                val lineChartSet = lineChartData.getDataSetByIndex(0)
                if (lineChartSet == null) {
                    if (lineChartSet != null) {
                        lineChartData.calcMinMax(lineChartSet)
                        lineChartData.dataSets.add(lineChartSet)
                    }
                }
                // Because the voltage point sits at x = 0, the first temperature after a voltage
                // rebuild gets x = 1, the next x = 2, and so on.
                val lineChartEntryCount = lineChartSet!!.entries.size.toFloat()
                lineChartData.addEntry(Entry(lineChartEntryCount, viewModelTemperatureValue))
                lineChartData.calcMinMax()
                lineChart.notifyDataSetChanged()
                this.lineChart.setVisibleXRangeMaximum(60f)
                val lineChartXAxis = lineChart.getXAxis()
                lineChartXAxis.position = 2
                lineChartXAxis.granularity = 1.0f
                lineChartXAxis.granularityEnabled = true
                lineChartXAxis.labelCount = 6
                // Same sliding window as the current chart: for getXMax() = 90 the axis shows 30 to 90.
                if (lineChartData.getXMax() > 60) {
                    lineChartXAxis.setAxisMinimum(lineChartData.getXMax() - 60.0f)
                    lineChartXAxis.setAxisMaximum(lineChartData.getXMax())
                }
                lineChart.invalidate()
            }
            // The temperature text is written even when lineChart has no data yet.
            TextViewBindingAdapter.setText(this.temperatureText, temperatureString)
        }
        if ((dirtyFlags and 0x508L) != 0L) {
            TextViewBindingAdapter.setText(this.numberText, rawValueString)
        }
        // The state text shows the StateFlow's current value, which is null when there is no view
        // model.
        if ((dirtyFlags and 0x501L) != 0L) {
            TextViewBindingAdapter.setText(this.stateText, viewModelStateNameGetValue)
        }
        // All four battery-info texts come from the same snapshot of batteryInfo read in the first
        // phase.
        if ((dirtyFlags and 0x502L) != 0L) {
            TextViewBindingAdapter.setText(this.modelText, healthStatus)
            TextViewBindingAdapter.setText(this.capacityText, capacityString)
            TextViewBindingAdapter.setText(this.technologyText, technology)
            TextViewBindingAdapter.setText(this.voltageText, voltageString)
        }
    }

    /**
     * sourceCode is the id given to the ClickListener in init: 1 for the back button, 2 for the
     * detail button. Both branches do nothing while clickHandler is null.
     */
    override fun handleClick(sourceCode: Int) {
        when (sourceCode) {
            1 -> {
                val fragmentBack = clickHandler
                if (fragmentBack != null) {
                    // Back pops the current destination from the fragment's navigation back stack.
                    fragmentBack.fragment.findNavController().popBackStack()
                }
            }
            2 -> {
                val fragmentTo = clickHandler
                if (fragmentTo != null) {
                    // A missing application context throws IllegalStateException instead of being
                    // skipped, so the click fails at this point.
                    val context = AppUtils.appContext ?: throw IllegalStateException("AppUtils is not initialized. Please call AppUtils.init() in your Application's onCreate().")
                    // Only the usage-stats permission decides between showing the permission
                    // dialog and navigating to the app screen.
                    val t = AppUtils.hasUsageStatsPermission(context)
                    val fragment = fragmentTo.fragment
                    // 如果没有权限，显示对话框
                    if (!t) {
                        // The dialog is created once and kept in fragment.permissionDialog, so later clicks
                        // show the same instance. If the fragment has no context, permissionDialog stays null
                        // and nothing is shown.
                        if (fragment.permissionDialog == null) {
                            fragment.permissionDialog = fragment.context?.let { PermissionDialog(it, DialogListener(it, fragment, 1)) }
                        }

                        fragment.permissionDialog?.show()
                    } else {
                        // 权限已获取，执行导航操作
                        AppUtils.navigateTo(fragment, BatteryTarget.BATTERY_TO_APP)
                    }
                }
            }
        }
    }

    /**
     * The table maps view ids that carry no binding expression to array slots 14 to 30. Together
     * with slots 0 to 13 they fill the 31 slots requested in the constructor, so adding a view
     * means keeping both counts in step.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(IdResources.status_bar_holder, 14)
            sViewsWithIds.put(IdResources.clean_up_tr, 15)
            sViewsWithIds.put(IdResources.battery_bottom, 16)
            sViewsWithIds.put(IdResources.battery_icon, 17)
            sViewsWithIds.put(IdResources.using_lay, 18)
            sViewsWithIds.put(IdResources.state_rel, 19)
            sViewsWithIds.put(IdResources.mah_rel, 20)
            sViewsWithIds.put(IdResources.ic_model_clean, 21)
            sViewsWithIds.put(IdResources.poly_rel, 22)
            sViewsWithIds.put(IdResources.mv_rel, 23)
            sViewsWithIds.put(IdResources.cons_current, 24)
            sViewsWithIds.put(IdResources.electric_txt, 25)
            sViewsWithIds.put(IdResources.real_txt, 26)
            sViewsWithIds.put(IdResources.average_txt, 27)
            sViewsWithIds.put(IdResources.temperature_txt, 28)
            sViewsWithIds.put(IdResources.real_temperature_txt, 29)
            sViewsWithIds.put(IdResources.average_temperature_txt, 30)
        }
    }
}
