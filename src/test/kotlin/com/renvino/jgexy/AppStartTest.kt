package com.renvino.jgexy

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.databinding.FragmentSplashBinding
import com.renvino.jgexy.ui.MainActivity
import com.renvino.jgexy.ui.splash.SplashFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startShowsSplashAgreementAndButton() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val splash = host.childFragmentManager.primaryNavigationFragment as SplashFragment
        val binding: FragmentSplashBinding = splash.binding
        assertEquals(View.VISIBLE, binding.leading.visibility)
        assertEquals(View.VISIBLE, binding.action.visibility)
    }
}
