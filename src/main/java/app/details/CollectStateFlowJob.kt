/*
 * Feeds every value from the fragment view model's dataEventFlow into an AppDetailsCollector built
 * with 0, suspending until collection ends.
 */
package app.details

import com.renvino.jgexy.ui.home.app.AppDetailsFragment

class CollectStateFlowJob(private val fragment: AppDetailsFragment) {
    suspend fun run() {
        with(fragment) {
            viewModel.dataEventFlow.collect(
                AppDetailsCollector(
                    this,
                    0
                )
            )
        }
    }
}
