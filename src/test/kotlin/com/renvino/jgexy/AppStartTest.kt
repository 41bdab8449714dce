/*
 * Checks the first start: with the stored first-start flag set, the splash screen shows its
 * agreement row and its action button.
 */
package com.renvino.jgexy

import android.view.View
import com.renvino.jgexy.AppDriver.screen
import com.renvino.jgexy.ui.splash.SplashFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startShowsSplashAgreementAndButton() {
        // start() stores the first-start flag as true by default.
        AppDriver.start()
        val binding = screen<SplashFragment>().binding
        assertEquals(View.VISIBLE, binding.leading.visibility)
        assertEquals(View.VISIBLE, binding.action.visibility)
    }
}
