/*
 * Turns seek bar progress into speaker settings: each change rebuilds a six-value amplitude
 * pattern and sets isScroll, and only while the view model state is true does it also start
 * vibration and publish progress times ten as the frequency.
 */
package app.speaker

import android.widget.SeekBar
import com.renvino.jgexy.ui.home.speaker.SpeakerFragment

class SpeakerSeekBarListener(private val speaker: SpeakerFragment) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

        speaker.apply {
            // Full and half progress alternate, and the half uses integer division, so progress 7
            // gives 7, 3, 7, 3, 7, 3.
            amplitudes = IntArray(6).apply {
                this[0] = progress
                this[1] = progress.div(2)
                this[2] = progress
                this[3] = progress.div(2)
                this[4] = progress
                this[5] = progress.div(2)
            }
            viewModel.isScroll.value = true

            if (viewModel.state.value!!) {
                startVibration()
                frequency = progress * 10
                viewModel.amplitudes.value = frequency
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

}
