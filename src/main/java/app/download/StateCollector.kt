/*
 * Collects downloadingFlow into a wiring collector. Collecting a StateFlow suspends until the
 * coroutine is cancelled.
 */
package app.download

import com.renvino.jgexy.ui.home.network.NetworkFragment

/**
 * 持续收集下载状态流
 */
class StateCollector (private val fragment: NetworkFragment) {
    suspend fun run() {
        fragment.viewModel.downloadingFlow.collect(app.ui.wiring.StateCollector(fragment, 2))
    }
}
