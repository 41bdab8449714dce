package com.renvino.jgexy

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.test.core.app.ApplicationProvider
import app.databinding.NetworkFragmentBinding
import com.renvino.jgexy.ui.home.HomeFragment
import com.renvino.jgexy.ui.home.network.NetworkFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import server.DownloadServer

/** The network speed test screen, downloading from stubs/server/DownloadServer on this machine. */
@RunWith(RobolectricTestRunner::class)
class NetworkSpeedTest {
    private val server = DownloadServer(0).apply { start() }

    /** Points the screen at [query] on the local server, then opens it from home as a user does. */
    private fun openNetworkScreen(query: String): NetworkFragmentBinding {
        System.setProperty("jgexy.download.url", "http://127.0.0.1:${server.port}/__down?$query")
        AppDriver.startAtHome()
        AppDriver.click(AppDriver.screen<HomeFragment>().binding.bottomRow)
        return AppDriver.screen<NetworkFragment>().binding as NetworkFragmentBinding
    }

    /** The download runs on an IO thread: waits real time, running the main thread between polls. */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(100)
            AppDriver.idle()
        }
    }

    @After
    fun tearDown() {
        System.clearProperty("jgexy.download.url")
        server.close()
    }

    @Test
    fun startDownloadsToHundredPercentThenStartAgainAndStop() {
        val binding = openNetworkScreen("bytes=20000")
        assertEquals("Start", binding.downloadText.text)

        AppDriver.click(binding.downloadText)
        assertEquals("please wait a moment", ShadowToast.getTextOfLatestToast())
        assertEquals("Stop", binding.downloadText.text)

        waitUntil { binding.downloadText.text == "Start" }
        assertEquals("Start", binding.downloadText.text)
        assertEquals(100, binding.progressBar.progress)
        assertEquals("Downloaded 19.53 KB", binding.speedHeadTv.text)
        assertEquals("Downloaded 19.53 KB", binding.speedTitleTv.text)
        assertEquals("Kbps", binding.speedUnitTv.text)

        // After a finished download one tap starts the next, and stop cancels it.
        AppDriver.click(binding.downloadText)
        assertEquals("Stop", binding.downloadText.text)
        AppDriver.click(binding.downloadText)
        assertEquals("Start", binding.downloadText.text)
        assertEquals("Downloaded 0 B", binding.speedHeadTv.text)
        // A cancelled download is no failure.
        Thread.sleep(300)
        AppDriver.idle()
        assertEquals("please wait a moment", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun serverErrorShowsTestFailAndResetsButton() {
        // No bytes parameter: the stub answers 400.
        val binding = openNetworkScreen("during=download")
        AppDriver.click(binding.downloadText)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Test Fail" }
        assertEquals("Test Fail", ShadowToast.getTextOfLatestToast())
        assertEquals("Start", binding.downloadText.text)
    }

    @Test
    fun disconnectedNetworkShowsNotNetworkAndStartsNothing() {
        val binding = openNetworkScreen("bytes=20000")
        val connectivity = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED
            )
        )

        AppDriver.click(binding.downloadText)
        assertEquals("Not Network", ShadowToast.getTextOfLatestToast())
        assertEquals("Start", binding.downloadText.text)
    }
}
