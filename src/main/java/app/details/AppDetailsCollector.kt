package app.details

import com.renvino.jgexy.data.AppUsageInfo
import com.renvino.jgexy.ui.home.app.AppDetailsFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each loaded list to the adapter: kind 0 the launch counts (tab 0), kind 1 the screen
 * times (tab 1). A list is shown only while its tab is the selected one.
 */
class AppDetailsCollector(val fragment: AppDetailsFragment, val kind: Int) : FlowCollector<List<AppUsageInfo>> {
    override suspend fun emit(value: List<AppUsageInfo>) {
        if (fragment.binding.tablayout.selectedTabPosition == kind) {
            fragment.adapter.setList(value)
        }
    }
}
