package com.renvino.jgexy

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.test.core.app.ApplicationProvider
import app.databinding.NetworkFragmentBinding
import com.renvino.jgexy.ui.home.HomeFragment
import com.renvino.jgexy.ui.home.network.NetworkFragment
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import server.DownloadServer

/** The network speed test screen, downloading from stubs/server/DownloadServer or a slower link on this machine. */
@RunWith(RobolectricTestRunner::class)
class NetworkSpeedTest {
    private val server = DownloadServer(0).apply { start() }

    /** A link slower than this machine's own: 300,000 bytes, 10,000 every 100 ms. */
    private val link = HttpServer.create(InetSocketAddress(0), 0).apply {
        createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, 300_000)
            exchange.responseBody.use { out -> repeat(30) { out.write(ByteArray(10_000)); out.flush(); Thread.sleep(100) } }
        }
        start()
    }

    /** Points the screen at [query] on the local server, then opens it from home as a user does. */
    private fun openNetworkScreen(query: String, port: Int = server.port): NetworkFragmentBinding {
        System.setProperty("jgexy.download.url", "http://127.0.0.1:$port/__down?$query")
        AppDriver.startAtHome()
        AppDriver.click(AppDriver.screen<HomeFragment>().binding.networkRow)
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
        link.stop(0)
    }

    @Test
    fun startDownloadsAtTheLinksSpeedToHundredPercentThenStartAgainAndStop() {
        val binding = openNetworkScreen("bytes=300000", link.address.port)
        assertEquals("Start", binding.downloadText.text)

        AppDriver.click(binding.downloadText)
        assertEquals("please wait a moment", ShadowToast.getTextOfLatestToast())
        assertEquals("Stop", binding.downloadText.text)

        waitUntil { binding.downloadText.text == "Start" }
        assertEquals("Start", binding.downloadText.text)
        assertEquals(100, binding.progressBar.progress)
        assertEquals("Downloaded 292.97 KB", binding.speedHeadTv.text)
        assertEquals("Downloaded 292.97 KB", binding.speedTitleTv.text)
        // The bytes of a whole second: about 100,000.
        assertEquals("Kbps", binding.speedUnitTv.text)
        assertTrue(AppDriver.screen<NetworkFragment>().viewModel.speed.value > 50_000)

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
        // The button's text changes on the next frame.
        AppDriver.idle()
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
