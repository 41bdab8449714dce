/*
 * Suspends while collecting deleteCompleteFlow from the fragment's view model and passes each
 * value to StateCollector kind 1.
 */
package app.ui.wiring

import com.renvino.jgexy.ui.clean.CleanFragment

/** 订阅 viewModel.deleteCompleteFlow，交给 [StateCollector]（kind 1）处理“清理完成”事件。 */
class CleanEventCollector(val fragment: CleanFragment) {
    suspend fun collectEvents() {
        fragment.viewModel.deleteCompleteFlow.collect(StateCollector(fragment, 1))
    }
}
