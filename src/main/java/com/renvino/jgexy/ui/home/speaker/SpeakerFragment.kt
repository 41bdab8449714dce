/*
 * Drives a vibration screen: the fragment binds a SpeakerViewModel and a SpeakerBackHandler into
 * data binding, attaches a seek-bar listener and plays a repeating pattern through the system
 * Vibrator. The vibrator is fetched in onLifecycleBound and must be set before startVibration or
 * onPause run, since both use it. onPause stores the playing flag in the ViewModel and then stops
 * any vibration.
 */
package com.renvino.jgexy.ui.home.speaker

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.activity.addCallback
import androidx.fragment.app.createViewModelLazy
import app.databinding.FragmentSpeakerBinding
import app.speaker.SpeakerBackHandler
import app.speaker.SpeakerSeekBarListener
import app.speaker.SpeakerViewModel
import app.speaker.ViewModelCreationExtrasLambda
import app.speaker.ViewModelFactoryLambda
import app.ui.base.BaseBindingFragment
import app.ui.wiring.BackPressedHandler
import app.ui.wiring.FragmentArgsProvider
import app.ui.wiring.ViewModelStoreOwnerProvider
import app.ui.wiring.ViewModelStoreProvider
import com.renvino.jgexy.R.layout as LayoutResources

class SpeakerFragment : BaseBindingFragment<FragmentSpeakerBinding>() {

    private val provider = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelStoreOwnerProvider(FragmentArgsProvider(this, 7), 6)
    )
    val viewModel: SpeakerViewModel by createViewModelLazy(
        viewModelClass = SpeakerViewModel::class,
        storeProducer = ViewModelStoreProvider(provider, 6),
        extrasProducer = ViewModelCreationExtrasLambda(provider),
        factoryProducer = ViewModelFactoryLambda(this, provider)
    )

    var isPlaying = false
    lateinit var vibrator: Vibrator

    /** 震动幅度模式 */
    var amplitudes = intArrayOf(133, 65, 145, 90, 189, 27)
    var frequency: Int = 980

    override fun getLayoutId(): Int = LayoutResources.fragment_speaker

    override fun onLifecycleBound() {
        vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        binding.seekBar.setOnSeekBarChangeListener(SpeakerSeekBarListener(this))
    }

    override fun onViewReady() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = BackPressedHandler(this, 4)
        )
    }

    override fun onBindingCreated() {
        setBindingVariable(10, viewModel)
        setBindingVariable(4, SpeakerBackHandler(this))
    }

    override fun onPause() {
        super.onPause()
        // The flag is saved before cancelling, so the ViewModel still knows whether vibration was
        // on after the device is silenced.
        viewModel.isVibrating.value = isPlaying
        vibrator.cancel()
    }

    fun startVibration() {
        // On API 26+ each timing pairs with the amplitude at the same index, so amplitudes must
        // stay six long or createWaveform throws. One cycle lasts 1500+200+1500+500+1000+300 =
        // 5000 ms with strength between 27 and 189, and repeat index 0 loops it until cancel().
        val timings = longArrayOf(1500L, 200L, 1500L, 500L, 1000L, 300L)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val vibrationEffect = VibrationEffect.createWaveform(timings, amplitudes, 0)
            vibrator.vibrate(vibrationEffect)
        } else {
            // The legacy pattern alternates off and on, starting with off: wait 1500 ms, vibrate
            // 200 ms, pause 1500 ms, then repeat from index 0, with no amplitude control.
            val pattern = longArrayOf(1500L, 200L, 1500L)
            @Suppress("DEPRECATION")
            vibrator.vibrate(pattern, 0)
        }
    }
}
