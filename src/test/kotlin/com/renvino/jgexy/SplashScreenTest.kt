/*
 * Robolectric tests of the splash screen cover its two kinds of start. On the first start the
 * agreement is shown, and the action button refuses with a toast until the checkbox is ticked,
 * then opens home and stores is_first_start as false in SharedPrefsHolder's preferences. On a
 * later start the agreement is hidden and the action opens home at once. A third test follows the
 * privacy link to a web screen, whose loading overlay hides when the page finishes, and checks
 * that back returns to splash.
 */
package com.renvino.jgexy

import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.prefs.SharedPrefsHolder
import app.databinding.FragmentPrivacyBindingImpl
import app.databinding.FragmentSplashBinding
import com.renvino.jgexy.AppDriver.click
import com.renvino.jgexy.AppDriver.screen
import com.renvino.jgexy.ui.home.HomeFragment
import com.renvino.jgexy.ui.splash.SplashFragment
import com.renvino.jgexy.ui.web.PrivacyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {
    private val prefs get() = SharedPrefsHolder.getPrefs()

    private fun splash(): FragmentSplashBinding = screen<SplashFragment>().binding

    @Test
    fun firstStartNeedsTheAgreementTickedThenOpensHomeAndStoresTheFlag() {
        AppDriver.start()
        assertEquals(View.VISIBLE, splash().leading.visibility)

        click(splash().action)
        assertEquals("Please read and agree to the privacy policy first", ShadowToast.getTextOfLatestToast())
        assertTrue(screen<Fragment>() is SplashFragment)

        click(splash().trailing as CheckBox)
        click(splash().action)
        assertTrue(screen<Fragment>() is HomeFragment)
        // The default of true means a missing key counts as a first start, so only a stored false
        // passes.
        assertFalse(prefs.getBoolean("is_first_start", true))
    }

    @Test
    fun laterStartHidesTheAgreementAndOpensHomeAtOnce() {
        AppDriver.start(firstStart = false)
        // INVISIBLE rather than GONE keeps the hidden agreement's space in the layout.
        assertEquals(View.INVISIBLE, splash().leading.visibility)

        click(splash().action)
        assertTrue(screen<Fragment>() is HomeFragment)
    }

    @Test
    fun privacyLinkLoadsThePageWhichHidesItsOverlayWhenLoadedAndBackReturns() {
        AppDriver.start()
        // rootView widens the text search from the leading view to the whole window hierarchy.
        val link = (splash().leading as View).rootView.findViewsWithText("Privacy policy")
        click(link)

        val privacy = screen<PrivacyFragment>()
        val webView: WebView = privacy.binding.webView
        val overlay = (privacy.binding as FragmentPrivacyBindingImpl).mboundView1
        assertEquals(View.VISIBLE, overlay.visibility)
        assertEquals("https://docs.example/privacy-terms", shadowOf(webView).lastLoadedUrl)
        // Robolectric's WebView loads nothing, so the test calls the page-finished callback itself
        // with the recorded URL. Idle then runs the pending main-thread work before the overlay is
        // checked.
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        AppDriver.idle()
        assertEquals(View.GONE, overlay.visibility)

        AppDriver.activity.onBackPressedDispatcher.onBackPressed()
        AppDriver.idle()
        assertTrue(screen<Fragment>() is SplashFragment)
    }

    private fun View.findViewsWithText(text: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        // findViewsWithText matches text that contains the string, ignoring case, and single fails
        // the test unless exactly one TextView matches.
        return found.single { it is TextView }
    }
}
