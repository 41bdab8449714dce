/*
 * Robolectric tests of the speaker screen, which is opened from home before each test, read the
 * vibrator through Robolectric's shadow of the activity's vibrator service. Start must begin a
 * repeating vibration pattern, animate the wave and relabel the button. Moving the slider while
 * playing changes the shown frequency and the amplitudes, and both stopping and leaving the screen
 * must leave the vibrator off.
 */
package com.renvino.jgexy

import android.content.Context
import android.os.Vibrator
import androidx.fragment.app.Fragment
import app.databinding.FragmentHomeBinding
import app.databinding.FragmentSpeakerBinding
import com.renvino.jgexy.AppDriver.click
import com.renvino.jgexy.AppDriver.screen
import com.renvino.jgexy.ui.home.HomeFragment
import com.renvino.jgexy.ui.home.speaker.SpeakerFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpeakerScreenTest {
    private lateinit var speaker: SpeakerFragment
    private lateinit var binding: FragmentSpeakerBinding
    private val vibrator get() = shadowOf(AppDriver.activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)

    @Before
    fun openSpeaker() {
        AppDriver.startAtHome()
        click((screen<HomeFragment>().binding as FragmentHomeBinding).speakerRow)
        speaker = screen()
        binding = speaker.binding
    }

    @Test
    fun startPlaysTheRepeatingPatternAndRunsTheWave() {
        click(binding.startButton)

        assertTrue(vibrator.isVibrating)
        // A repeat index of 0 tells Android's Vibrator to loop the whole pattern from its first
        // element until cancelled, so this vibration never ends on its own.
        assertArrayEquals(longArrayOf(1500, 200, 1500, 500, 1000, 300), vibrator.pattern)
        assertEquals(0, vibrator.repeat)
        // The wave's phase must grow once 100 ms of main-thread time has run, which shows that
        // start also animates the wave.
        val phase = binding.waveView.phase
        AppDriver.idle(100)
        assertTrue(binding.waveView.phase > phase)
        assertEquals("Stop", binding.startButton.text.toString())
        assertEquals("980 Hz", binding.hzText.text.toString())
    }

    @Test
    fun sliderWhilePlayingSetsAmplitudesAndRestartsAtTenTimesItsValue() {
        click(binding.startButton)
        // Setting progress from code fires the slider's change listener as a drag would, and idle
        // runs the pending work. A value of 50 gives 500 Hz and amplitudes alternating between 50
        // and 25, the value and half of it.
        binding.seekBar.progress = 50
        AppDriver.idle()

        assertEquals("500 Hz", binding.hzText.text.toString())
        assertArrayEquals(intArrayOf(50, 25, 50, 25, 50, 25), speaker.amplitudes)
        assertTrue(vibrator.isVibrating)
    }

    @Test
    fun stopAndLeavingTheScreenLeaveTheVibratorOff() {
        click(binding.startButton)
        click(binding.startButton)
        assertFalse(vibrator.isVibrating)
        assertFalse(binding.waveView.isAnimating)
        assertEquals("Start", binding.startButton.text.toString())

        // Start is tapped again so that the back press below, not the stop button, is what must
        // turn the vibrator off.
        click(binding.startButton)
        AppDriver.activity.onBackPressedDispatcher.onBackPressed()
        AppDriver.idle()
        assertTrue(screen<Fragment>() is HomeFragment)
        assertFalse(vibrator.isVibrating)
    }
}
