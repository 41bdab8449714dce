package details

/** Battery-usage states of the app usage screen. */
sealed class AppDetailsState {
    class OnAvgBatteryStatsVisible(val visible: Int) : AppDetailsState()
    class PerformanceBatStatusStream(val powerUsage: String) : AppDetailsState()
}
