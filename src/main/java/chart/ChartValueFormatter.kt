package chart

import com.github.mikephil.charting.formatter.ValueFormatter

/** X-axis labels of the battery charts: one sample a second, so the value is the second. */
class ChartValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = "${value.toInt()}s"
}
