package battery.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.util.Log
import app.model.BatteryInfo
import androidx.lifecycle.viewModelScope
import app.util.AppUtils
import battery.BatteryState
import com.renvino.jgexy.R
import com.renvino.jgexy.ui.home.battery.BatteryFragment
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.abs

class BatteryReceiver(val fragment: BatteryFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BATTERY_CHANGED) {
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            // FULL counts as charging. A missing status extra gives -1 and counts as not charging.
            val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL
            
            // fragment.wasCharging holds the last seen charging state, and only a change in it
            // updates the view model.
            if (fragment.wasCharging != isCharging) {
                fragment.wasCharging = isCharging
                val viewModel = fragment.viewModel
                viewModel.charging.update{isCharging}
                val current = AppUtils.getBatteryCurrent(AppUtils.getAppContext()) / 1000.0
                val info: BatteryInfo = viewModel.batteryInfo.value
                
                // The remaining time in seconds is the capacity in mAh over the current in mA,
                // times 3600.
                if (isCharging) {
                    // abs ignores the sign of the current. For example, a capacity gap of 2000 mAh
                    // at 800 mA gives 9000, shown as 2 h 30 min.
                    val secondsLeft = (info.realCapacity - info.capacity) / abs(current) * 3600
                    Log.d("tag", "timeToFull:$secondsLeft")
                    val minutes = (secondsLeft % 3600.0) / 60
                    // Whole-hour or non-positive results, and NaN when there is no current reading,
                    // use the fixed 0 and 30 arguments instead.
                    if (minutes.isNaN() || minutes <= 0.0) {
                        viewModel.remainingTime.update{AppUtils.getAppContext().getString(R.string.hour_or_min_txt, 0, 30)}
                    } else {
                        viewModel.remainingTime.update{AppUtils.getAppContext().getString(R.string.hour_or_min_txt, (secondsLeft / 3600.0).toInt(), minutes.toInt())}
                    }
                } else {
                    // When not charging, info.capacity is divided by the current instead of the
                    // capacity gap.
                    val secondsLeft = info.capacity / abs(current) * 3600
                    Log.d("tag", "timeToFull:$secondsLeft")
                    val minutes = (secondsLeft % 3600.0) / 60
                    if (minutes.isNaN() || minutes <= 0.0) {
                        viewModel.remainingTime.update{AppUtils.getAppContext().getString(R.string.hour_or_min_txt, 0, 30)}
                    } else {
                        viewModel.remainingTime.update{AppUtils.getAppContext().getString(R.string.hour_or_min_txt, (secondsLeft / 3600.0).toInt(), minutes.toInt())}
                    }
                }
                // The screen shows the estimate as a toast.
                val time = viewModel.remainingTime.value
                viewModel.viewModelScope.launch {
                    viewModel.chargeTips.emit(if (isCharging) BatteryState.ChargeTipsValue(time) else BatteryState.StopChargeValueTips(time))
                }
            }
        }
    }
}
