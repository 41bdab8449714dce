package app.details

import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loaders started by loadData receive this instance.
 */
class DetailsViewModel: BaseViewModel(){
    private val indexState: MutableStateFlow<Int> = MutableStateFlow(0)
    val index = indexState

    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loading = loadingState

    /**
     * replay = 1 delivers the last signal to a collector that subscribes late.
     */
    private val dataEvent: MutableSharedFlow<Unit> = MutableSharedFlow<Unit>(replay = 1)
    val dataEventFlow = dataEvent

    private val resetEvent: MutableSharedFlow<Unit> = MutableSharedFlow<Unit>(replay = 1)
    val resetEventFlow = resetEvent

    private val timeTextState: MutableStateFlow<String> = MutableStateFlow<String>("")
    val timeText = timeTextState

    private val timestampState: MutableStateFlow<Long> = MutableStateFlow(0L)
    val timestamp = timestampState

    /**
     * Mode 0 runs UsageEventsLoader and any other value runs UsageStatsLoader, both on
     * Dispatchers.IO within viewModelScope.
     */
    fun loadData(mode: Int) {
        loading.update{false}
        // Read before launch, so the loader uses the timestamp as of this call.
        val timestamp2 = timestamp.value
        if (mode == 0) {
            viewModelScope.launch(Dispatchers.IO) {
                UsageEventsLoader(timestamp2, this@DetailsViewModel)
            }
        } else {
            val timestamp22 = timestamp.value
            viewModelScope.launch(Dispatchers.IO) {
                UsageStatsLoader(timestamp22, this@DetailsViewModel)
            }
        }
    }
}
