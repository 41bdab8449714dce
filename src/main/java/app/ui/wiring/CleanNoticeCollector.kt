/*
 * Suspends while collecting appListFlow from the fragment's view model and passes each list to
 * StateCollector kind 0.
 */
package app.ui.wiring

import com.renvino.jgexy.ui.clean.CleanFragment

/** 订阅 viewModel.appListFlow，交给 [StateCollector]（kind 0）刷新 adapter。 */
class CleanNoticeCollector(val fragment: CleanFragment) {
    suspend fun collectNotices() {
        fragment.viewModel.appListFlow.collect(StateCollector(fragment, 0))
    }
}
