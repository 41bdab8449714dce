/*
 * Holds the flows that a details screen reads, and starts a load on the IO dispatcher. Each public
 * name refers to the same mutable flow as its backing field, not a read-only view. Loaders that
 * are given this view model can therefore write to every flow directly.
 */
package app.details

import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import com.renvino.jgexy.data.AppUsageInfo
import details.AppDetailEvent
import details.AppDetailsState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DetailsViewModel: BaseViewModel(){
    private val indexState: MutableStateFlow<Int> = MutableStateFlow(0)
    val index = indexState

    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loading = loadingState

    /**
     * replay = 1 keeps the last emitted list, so a collector that subscribes after a load still
     * receives it.
     */
    val dataEvent: MutableSharedFlow<List<AppUsageInfo>> = MutableSharedFlow(replay = 1)
    val dataEventFlow = dataEvent

    val resetEvent: MutableSharedFlow<List<AppUsageInfo>> = MutableSharedFlow(replay = 1)
    val resetEventFlow = resetEvent

    val timeTextState: MutableStateFlow<String> = MutableStateFlow<String>("")
    val timeText = timeTextState
    val todayText = timeTextState

    val timestampState: MutableStateFlow<Long> = MutableStateFlow(0L)
    val timestamp = timestampState
    val currentTime = timestampState

    var smartAvgValue = 0.0
    val eventFlow = MutableSharedFlow<AppDetailEvent>()
    val stateFlow = MutableSharedFlow<AppDetailsState>()
    val infoText = MutableStateFlow("")
    val powerUsage = MutableStateFlow("")

    fun loadData(mode: Int) {
        loading.update{false}
        // The window is read once, before the launch, so a later change to timestamp does not
        // reach a loader that has already started.
        val windowMillis = timestamp.value
        // Mode 0 selects UsageEventsLoader, and any other value selects UsageStatsLoader.
        if (mode == 0) {
            viewModelScope.launch(Dispatchers.IO) {
                UsageEventsLoader(windowMillis, this@DetailsViewModel).load()
            }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                UsageStatsLoader(windowMillis, this@DetailsViewModel).load()
            }
        }
    }
}
