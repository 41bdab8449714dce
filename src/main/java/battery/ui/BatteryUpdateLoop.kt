/*
 * Runs on the caller's scope until that scope is cancelled. It keeps a sample count and running
 * sums on the fragment's view model and writes rounded values to its flows. The view model is
 * looked up again on every pass, and this loop never resets the sums.
 */
package battery.ui

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.util.Log
import app.util.AppUtils
import com.renvino.jgexy.ui.home.battery.BatteryFragment
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Samples current and temperature once a second and publishes the running averages
suspend fun CoroutineScope.runBatteryUpdates(fragment: BatteryFragment) {
    while (isActive) {
        // The delay comes before the first sample, so nothing is published during the first
        // second.
        delay(1000)
        var df = DecimalFormat("#.0", DecimalFormatSymbols(Locale.US))
        val viewModel = fragment.viewModel
        // The count is incremented before any average is taken, so every division is by at least
        // 1.
        viewModel.sampleCount++
        val realTimeCurrent = AppUtils.getBatteryCurrent(AppUtils.getAppContext()) / 1000.0
        viewModel.currentSum += realTimeCurrent
        
        Log.i("", "updateData---$realTimeCurrent")
        
        var roundedCurrent = 0.00
        var roundedAverageCurrent = 0.00
        
        try {
            // The "#.0" pattern keeps one decimal place, so 812.47 becomes 812.5. As an example,
            // sums of 1600 over 2 samples give an average of 800.0.
            roundedCurrent = df.format(realTimeCurrent).toDouble()
            roundedAverageCurrent = df.format(viewModel.currentSum / viewModel.sampleCount).toDouble()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            roundedCurrent = 0.0
            roundedAverageCurrent = 0.0
        }
        
        viewModel.realTimeCurrent.value = roundedCurrent
        viewModel.averageCurrent.value = roundedAverageCurrent
        
        var batteryTemperature = 0.00
        val context = AppUtils.getAppContext()
        try {
            // Passing a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent. If
            // that intent is null, the !! throws and the temperature stays at 0.0.
            val batteryStatus = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            val temperature = batteryStatus!!.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 312 gives 31.2.
            batteryTemperature = temperature.toDouble() / 10.0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        Log.i("", "updateData---$roundedCurrent--$batteryTemperature")
        
        var averageTemperature = 0.00f
        try {
            // A failed read adds 0.0 here and still counts in sampleCount.
            viewModel.temperatureSum += batteryTemperature
            averageTemperature = df.format(viewModel.temperatureSum / viewModel.sampleCount).toFloat()
        } catch (e: NumberFormatException) {
        }
        
        viewModel.averageTemperature.value = averageTemperature
        viewModel.temperature.value = batteryTemperature.toFloat()
    }
}
