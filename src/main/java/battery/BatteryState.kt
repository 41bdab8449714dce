package battery

/** Charge tips that the battery screen shows as toasts. */
sealed class BatteryState {
    class ChargeTipsValue(val time: String) : BatteryState()
    class StopChargeValueTips(val time: String) : BatteryState()
}
