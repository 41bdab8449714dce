package app.speaker

import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the pattern plays, and the frequency the Hz text shows. */
class SpeakerViewModel : BaseViewModel() {
    val playingState = MutableStateFlow(false)
    val isPlaying = playingState
    val state = playingState
    val frequencyState = MutableStateFlow(0)
    val currentHz = frequencyState
    val amplitudes = frequencyState
    val isScroll = MutableStateFlow(false)
    val isVibrating = MutableStateFlow(false)
}
