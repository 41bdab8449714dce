/*
 * Feeds every value from the fragment view model's resetEventFlow into an AppDetailsCollector
 * built with 1, suspending until collection ends.
 */
package app.details

import com.renvino.jgexy.ui.home.app.AppDetailsFragment

class CollectEventFlowJob(private val fragment: AppDetailsFragment) {
    suspend fun run() {
        with(fragment) {
            viewModel.resetEventFlow.collect(
                AppDetailsCollector(
                    this,
                    1
                )
            )
        }
    }
}
