package app.details

import com.renvino.jgexy.ui.home.app.AppDetailsFragment

class TimeDataUpdater(private val fragment: AppDetailsFragment) {
    /**
     * Stores the new timestamp and label, then reloads data for the open tab.
     */
    fun updateTimeData(str: String, timestamp: Long) {
        with(fragment) {
            viewModel.apply {
                timestampState.value = timestamp
                timeTextState.value = str
                loadData(lastTab)
            }
        }
    }
}
