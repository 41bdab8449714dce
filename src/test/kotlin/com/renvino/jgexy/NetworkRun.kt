package com.renvino.jgexy

import app.databinding.NetworkFragmentBinding
import com.renvino.jgexy.ui.home.HomeFragment
import com.renvino.jgexy.ui.home.network.NetworkFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Opens the network screen from home, taps start and prints what it shows each second, against the
 * address given with -Djgexy.download.url. Not a test: run it with `mvn -B test -Dtest=NetworkRun`.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkRun {
    @Test
    fun run() {
        AppDriver.startAtHome()
        AppDriver.click(AppDriver.screen<HomeFragment>().binding.networkRow)
        val fragment = AppDriver.screen<NetworkFragment>()
        val binding = fragment.binding as NetworkFragmentBinding
        println("url: " + fragment.downloadUrl)
        AppDriver.click(binding.downloadText)
        println("toast: " + ShadowToast.getTextOfLatestToast())
        val end = System.currentTimeMillis() + 60_000
        while (binding.downloadText.text != "Start" && System.currentTimeMillis() < end) {
            Thread.sleep(1000)
            AppDriver.idle()
            println("${binding.progressBar.progress}% ${binding.speedHeadTv.text} ${binding.speedTvLeft.text} [${binding.downloadText.text}]")
        }
        println("toast: " + ShadowToast.getTextOfLatestToast())
    }
}
