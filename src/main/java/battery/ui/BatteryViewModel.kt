/*
 * Holds what the battery screen binds to. initializeBatteryInfo reads the sticky
 * ACTION_BATTERY_CHANGED intent and BatteryManager's charge counter once, then writes one
 * BatteryInfo snapshot and the separate flows taken from it. Several LiveData fields are second
 * names for the same object, so a write under one name is seen under the other. Sample counters
 * and sums sit beside them for averaging, and chargeTips carries one-off tip events.
 */
package battery.ui

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.MutableLiveData
import app.model.BatteryInfo
import app.ui.base.BaseViewModel
import battery.BatteryState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The battery screen's facts, charging estimate and live samples. The binding reads the live
 * samples as LiveData under its own names; the update loop writes them under its names.
 */
class BatteryViewModel : BaseViewModel() {
    /**
     * Placeholder of empty strings and zeros until initializeBatteryInfo replaces it; it stays so
     * when no sticky battery intent exists.
     */
    val batteryInfo = MutableStateFlow(BatteryInfo(false, "", 0, 0, 0, "", 0))
    val stateName = MutableStateFlow("")
    val batteryLevel = MutableStateFlow(0f)
    val voltageLevel = MutableStateFlow(0f)
    val charging = MutableStateFlow(false)
    val remainingTime = MutableStateFlow("")
    /**
     * With the default of no replay, a tip emitted while nothing collects is not delivered later.
     */
    val chargeTips = MutableSharedFlow<BatteryState>()

    val current = MutableLiveData<Double>()
    val realTimeCurrent = current
    val rawValue = MutableLiveData<Double>()
    val averageCurrent = rawValue
    val temperature = MutableLiveData<Float>()
    val temperatureAvg = MutableLiveData<Float>()
    val averageTemperature = temperatureAvg
    /**
     * Sample count and running sums behind the average readings; BatteryScreenTest compares
     * sampleCount over time to see that the loop has stopped.
     */
    var sampleCount = 0
    var currentSum = 0.0
    var temperatureSum = 0.0

    /** Reads the sticky battery intent and BatteryManager into [batteryInfo]. */
    fun initializeBatteryInfo(context: Context) {
        // With a null receiver, registerReceiver only returns the last sticky battery intent; when
        // there is none, every field keeps its value.
        val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return
        val manager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // Scale is floored at 1 so a zero scale cannot divide by zero; integer division truncates,
        // e.g. level 25 of scale 100 gives 25.
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 /
            intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100).coerceAtLeast(1)
        val voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
        // The charge counter is in µAh: the charge now, and the full charge it gives at this level.
        val capacity = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER) / 1000
        // Scales the charge now to a full one, e.g. 3000 mAh at 25 gives 3000 * 100 / 25 = 12000;
        // level 0 keeps capacity as it is instead of dividing by zero.
        val realCapacity = if (level > 0) capacity * 100 / level else capacity
        // A full battery counts as charging, so the flag stays true at 100.
        val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
            status == BatteryManager.BATTERY_STATUS_FULL
        batteryInfo.value = BatteryInfo(
            isCharging,
            healthName(intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)),
            level,
            capacity,
            realCapacity,
            intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) ?: "",
            voltage
        )
        charging.value = isCharging
        stateName.value = when (status) {
            BatteryManager.BATTERY_STATUS_CHARGING -> "Charging"
            BatteryManager.BATTERY_STATUS_FULL -> "Full"
            BatteryManager.BATTERY_STATUS_DISCHARGING -> "Discharging"
            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "Not charging"
            else -> "Unknown"
        }
        batteryLevel.value = level.toFloat()
        voltageLevel.value = voltage.toFloat()
    }

    private fun healthName(health: Int): String = when (health) {
        BatteryManager.BATTERY_HEALTH_GOOD -> "Good"
        BatteryManager.BATTERY_HEALTH_OVERHEAT -> "Overheat"
        BatteryManager.BATTERY_HEALTH_DEAD -> "Dead"
        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "Over voltage"
        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> "Failure"
        BatteryManager.BATTERY_HEALTH_COLD -> "Cold"
        else -> "Unknown"
    }
}
