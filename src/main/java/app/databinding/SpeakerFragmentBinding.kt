/*
 * Binds the speaker screen: the start/stop button text and the frequency label follow two
 * StateFlows of the assigned SpeakerViewModel. Flow emissions arrive in onFieldChange and variable
 * changes arrive in setVariable, and each of these only ORs a bit into mDirtyFlags.
 * executeBindings clears the bits under lock and updates only the views whose masks they hit.
 * Button clicks come back through ClickListener into onCallbackClick, which works on the fragment
 * reached through the handler variable to toggle playback, the wave animation and vibration.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.Choreographer
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.navigation.fragment.findNavController
import app.R
import app.callback.ClickCallback
import app.callback.ClickListener
import app.speaker.SpeakerBackHandler
import app.speaker.SpeakerViewModel
import com.renvino.jgexy.view.WaveView

class SpeakerFragmentBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    objArr: Array<Any?>
) : FragmentSpeakerBinding(
    bindingComponent,
    root,
    objArr[1] as ImageView,
    objArr[3] as TextView,
    objArr[2] as TextView,
    objArr[9] as SeekBar,
    objArr[6] as WaveView
), ClickCallback {

    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            10,
            null,
            viewsWithIds
        )
    )

    /**
     * Bits: 1 means isPlaying emitted, 2 currentHz emitted, 4 view model set, 8 handler set and 16
     * full invalidate. init replaces the initial all-ones value.
     */
    private var mDirtyFlags: Long = -1

    private val backCallback: ClickListener

    private val toggleCallback: ClickListener

    init {
        this.backButton.setTag(null)
        this.startButton.setTag(null)
        this.hzText.setTag(null)
        (objArr[0] as ConstraintLayout).setTag(null)
        setRootTag(root)
        backCallback = ClickListener(this, 1)
        toggleCallback = ClickListener(this, 2)
        invalidateAll()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val viewModel = this.viewModel
        var startButtonText: String? = null
        var hzLabel: String? = null
        // 0x15 (bits 1, 4, 16) drives the button text and 0x16 (bits 2, 4, 16) drives the
        // frequency label, so an emission from one flow leaves the other view untouched.
        if (dirtyFlags and 0x17L != 0L) {
            if (dirtyFlags and 0x15L != 0L) {
                val flow = viewModel?.isPlaying
                // Registers the flow under local field 0, so its emissions come back through
                // onFieldChange with that id.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow)
                // safeUnbox turns a null view model or a null value into false, so the button then
                // shows the start text.
                val notPlaying = !ViewDataBinding.safeUnbox(flow?.value)
                if (dirtyFlags and 0x15L != 0L) {
                    dirtyFlags = dirtyFlags or if (notPlaying) 64L else 32L
                }
                startButtonText = this.startButton.getResources().getString(
                    if (notPlaying) R.string.btn_start_txt else R.string.stop_txt
                )
            }
            if (dirtyFlags and 0x16L != 0L) {
                val flow = viewModel?.currentHz
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, flow)
                // A null view model or value is passed to the format string as a null argument.
                hzLabel = this.hzText.getResources().getString(R.string.current_hz_txt, flow?.value)
            }
        }
        // Bit 16 is set only by invalidateAll, so the listeners are attached on a full invalidate
        // rather than on every flow change.
        if (dirtyFlags and 0x10L != 0L) {
            this.backButton.setOnClickListener(this.backCallback)
            this.startButton.setOnClickListener(this.toggleCallback)
        }
        if (dirtyFlags and 0x15L != 0L) {
            TextViewBindingAdapter.setText(this.startButton, startButtonText)
        }
        if (dirtyFlags and 0x16L != 0L) {
            TextViewBindingAdapter.setText(this.hzText, hzLabel)
        }
    }

    // 1 = back button, 2 = start/stop button
    override fun onCallbackClick(sourceId: Int) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                // With no handler set, both clicks do nothing.
                val handler = this.handler
                if (handler != null) {
                    val fragment = handler.fragment
                    // The fragment's own flag is flipped first and then mirrored into
                    // playingState, so both agree before the side effects below run.
                    fragment.isPlaying = !fragment.isPlaying
                    fragment.viewModel.playingState.value = fragment.isPlaying
                    if (!fragment.isPlaying) {
                        val wave = fragment.binding.waveView
                        // Clearing isAnimating and removing the frame callback stops further
                        // frames, and the vibrator is cancelled as well.
                        wave.isAnimating = false
                        Choreographer.getInstance().removeFrameCallback(wave)
                        fragment.vibrator.cancel()
                    } else {
                        val wave = fragment.binding.waveView
                        // This check keeps a second frame callback from being posted while one is
                        // already running.
                        if (!wave.isAnimating) {
                            wave.isAnimating = true
                            Choreographer.getInstance().postFrameCallback(wave)
                        }
                        fragment.startVibration()
                        fragment.viewModel.frequencyState.value = fragment.frequency
                    }
                }
            }
        } else {
            val handler = this.handler
            if (handler != null) {
                handler.fragment.findNavController().popBackStack()
            }
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags == 0L) {
                return false
            }
            return true
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 16L
        }
        requestRebind()
    }

    /**
     * Only property id 0 of each flow counts: local field 0 (isPlaying) sets bit 1 and local field
     * 1 (currentHz) sets bit 2. Returning true tells the base class that a rebind is needed.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false
            }
            if (fieldId != 0) {
                return false
            }
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 2L
            }
            return true
        } else if (fieldId != 0) {
            return false
        } else {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 1L
            }
            return true
        }
    }

    /**
     * Variable 10 is the view model and sets bit 4, which refreshes both texts. Variable 4 is the
     * handler and sets bit 8; no view reads it, and it is only used when a button is clicked.
     */
    override fun setVariable(variableId: Int, obj: Any?): Boolean {
        if (10 != variableId) {
            if (4 != variableId) {
                return false
            }
            this.handler = obj as SpeakerBackHandler?
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 8L
            }
            notifyPropertyChanged(4)
            requestRebind()
            return true
        }
        this.viewModel = obj as SpeakerViewModel?
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 4L
        }
        notifyPropertyChanged(10)
        requestRebind()
        return true
    }

    companion object {
        /**
         * These views have no bound expressions and are mapped by id. Slots 6 and 9 supply the
         * wave and seek bar passed to the base constructor.
         */
        private val viewsWithIds : SparseIntArray = SparseIntArray().apply {
            this.put(R.id.swipe, 7)
            this.put(R.id.wave, 6)
            this.put(R.id.toolbar, 4)
            this.put(R.id.labelLayout, 8)
            this.put(R.id.seek_view, 9)
            this.put(R.id.clean_up_tr, 5)
        }
    }
}
