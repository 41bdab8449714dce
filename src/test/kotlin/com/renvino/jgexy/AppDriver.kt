package com.renvino.jgexy

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.prefs.SharedPrefsHolder
import com.renvino.jgexy.ui.MainActivity
import com.renvino.jgexy.ui.splash.SplashFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Drives the app as a user does: starts MainActivity and walks through its screens. */
object AppDriver {
    lateinit var activity: MainActivity
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * Starts the app with the stored first-start flag set as given. The flag is written through
     * the app's own preferences holder, which (static) outlives one test's application.
     */
    fun start(firstStart: Boolean = true): MainActivity {
        SharedPrefsHolder.getPrefs().edit().putBoolean("is_first_start", firstStart).commit()
        // Continuous animations (the speaker's wave) re-post their frame each time; frames that
        // wait for the clock keep idle() from running them forever.
        ShadowChoreographer.setPaused(true)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        idle()
        return activity
    }

    /** Stops the activity and starts a new one from its saved state, as the system does. */
    fun recreate() {
        val state = Bundle()
        controller.saveInstanceState(state).pause().stop().destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup(state)
        activity = controller.get()
        idle()
    }

    /** Starts the app as on a later start (agreement already given) and opens home. */
    fun startAtHome(): MainActivity {
        start(firstStart = false)
        click(screen<SplashFragment>().binding.action)
        return activity
    }

    /** Runs what the main thread has due, and the frames of the next [millis]. */
    fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    val host: NavHostFragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> screen(): T = host.childFragmentManager.primaryNavigationFragment as T

    fun click(view: View) {
        view.performClick()
        idle()
    }
}
