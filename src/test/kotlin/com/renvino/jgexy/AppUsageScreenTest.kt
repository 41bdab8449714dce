/*
 * Drives the app to the app usage screen through home, the battery row and the detail button, with
 * two installed apps given launch events and daily foreground buckets through Robolectric's
 * shadows. The tests check the order of each tab (by launches, by time), the time filter, the
 * intent of the stop button and that the result of the system page reloads the list on the tab
 * that is open. Rows are compared as the texts of their TextViews joined by " | ".
 */
package com.renvino.jgexy

import android.app.Activity
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.databinding.TimeFilterDialogBinding
import com.renvino.jgexy.ui.home.HomeFragment
import com.renvino.jgexy.ui.home.app.AppDetailsFragment
import com.renvino.jgexy.ui.home.battery.BatteryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder

@RunWith(RobolectricTestRunner::class)
class AppUsageScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val usage = shadowOf(app.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
    /**
     * Fixed once per test instance; every launch event and bucket is placed relative to it.
     */
    private val now = System.currentTimeMillis()
    /**
     * Beta has three launches and Alpha one, so Beta comes first.
     */
    private val byLaunches = listOf("Beta | 3 times | Stop", "Alpha | 1 times | Stop")
    /**
     * Alpha has 2 x 3600 s = 7200 s, shown as 2.0 hour; Beta 600 s, shown as 10.0 min.
     */
    private val byTime = listOf("Alpha | 2.0 hour | Manage", "Beta | 10.0 min | Manage")

    private fun install(pkg: String, label: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        // nonLocalizedLabel is the name the rows show.
        applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
    })

    /**
     * Each value is one ACTIVITY_RESUMED event that many minutes before now, e.g. 90 gives now -
     * 5,400,000 ms.
     */
    private fun launches(pkg: String, vararg minutesAgo: Long) =
        minutesAgo.forEach { usage.addEvent(pkg, now - it * 60_000, UsageEvents.Event.ACTIVITY_RESUMED) }

    /** One daily bucket of [seconds] foreground time. */
    private fun screenTime(pkg: String, seconds: Long) = usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY,
        UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(now - 7_200_000)
            .setLastTimeStamp(now - 60_000).setTotalTimeInForeground(seconds * 1000).build())

    @Before
    fun twoAppsAndSettings() {
        install("com.example.alpha", "Alpha")
        install("com.example.beta", "Beta")
        // 90 minutes ago falls outside the last hour, which timeChoiceChangesTitleAndReloads
        // relies on.
        launches("com.example.alpha", 90)
        launches("com.example.beta", 5, 10, 20)
        // Alpha's time comes in two daily buckets, which the list adds up.
        screenTime("com.example.alpha", 3600)
        screenTime("com.example.alpha", 3600)
        screenTime("com.example.beta", 600)
        // The system's app details page, which the stop button opens.
        val settings = ComponentName("com.android.settings", "com.android.settings.InstalledAppDetails")
        shadowOf(app.packageManager).addActivityIfNotPresent(settings)
        // The intent filter matches the settings action with a package: URI, so the intent the
        // stop button sends resolves to this activity.
        shadowOf(app.packageManager).addIntentFilterForActivity(settings,
            IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("package") })
    }

    /**
     * Returns the screen that is primary after the two clicks, cast to the type the caller
     * expects.
     */
    private fun openUsage(): AppDetailsFragment {
        AppDriver.startAtHome()
        AppDriver.click(AppDriver.screen<HomeFragment>().binding.batteryRow)
        AppDriver.click(AppDriver.screen<BatteryFragment>().binding.detailButton)
        return AppDriver.screen()
    }

    /**
     * Depth-first in child order; a Button is a TextView, so the Stop and Manage labels count, and
     * views of other kinds add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The loaders run on Dispatchers.IO: waits until the list shows [expected], one string a row. */
    private fun AppDetailsFragment.rowsBecome(expected: List<String>) {
        var shown = emptyList<String>()
        // At most 250 rounds of 50 ms idle plus 20 ms real sleep, returning as soon as the rows
        // match.
        repeat(250) {
            AppDriver.idle()
            val list = binding.recyclerView
            // Only rows attached to the RecyclerView are read.
            shown = (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" | ") }
            if (shown == expected) return
            Thread.sleep(20)
        }
        // Reached only on timeout, so the failure shows the last list seen.
        assertEquals(expected, shown)
    }

    private fun AppDetailsFragment.tab(position: Int) = AppDriver.click(binding.tablayout.getTabAt(position)!!.view)

    private fun AppDetailsFragment.chooseLastHour() {
        AppDriver.click(binding.calendarButton)
        // The calendar click creates the dialog, so timeFilterDialog is non-null here.
        AppDriver.click((timeFilterDialog!!.binding as TimeFilterDialogBinding).oneHourButton)
    }

    /** Taps the stop button of [row], runs [meanwhile] while the system page is open, and returns. */
    private fun AppDetailsFragment.stopAndReturn(row: Int, meanwhile: () -> Unit = {}): Intent {
        // The row must be laid out, or findViewHolderForAdapterPosition returns null.
        AppDriver.click(binding.recyclerView.findViewHolderForAdapterPosition(row)!!.itemView.findViewById(R.id.stop_btn))
        // Takes the intent the click started for a result, so the same result can be sent back to
        // it.
        val started = shadowOf(AppDriver.activity).nextStartedActivityForResult
        // Changes made here are seen only if the returned result makes the screen reload.
        meanwhile()
        shadowOf(AppDriver.activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        return started.intent
    }

    @Test
    fun tabsOrderAppsByLaunchesAndByTime() {
        val fragment = openUsage()
        val c = java.util.Calendar.getInstance()
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH counts from 0, hence
        // the + 1.
        assertEquals("Today (${c[1]}/${c[2] + 1}/${c[5]})", fragment.binding.titleText.text.toString())
        fragment.rowsBecome(byLaunches)
        // Tab 1 orders by foreground time.
        fragment.tab(1)
        fragment.rowsBecome(byTime)
        AppDriver.activity.onBackPressedDispatcher.onBackPressed()
        AppDriver.idle()
        // Back leaves the usage screen for the battery screen it was opened from.
        assertTrue(AppDriver.screen<androidx.fragment.app.Fragment>() is BatteryFragment)
    }

    @Test
    fun timeChoiceChangesTitleAndReloads() {
        val fragment = openUsage()
        fragment.rowsBecome(byLaunches)
        fragment.chooseLastHour()
        assertEquals("Last hour", fragment.binding.titleText.text.toString())
        // Alpha's one launch was 90 minutes ago.
        fragment.rowsBecome(listOf("Beta | 3 times | Stop"))
    }

    @Test
    fun stopOpensTheAppsDetailsPageAndTheResultReloads() {
        val fragment = openUsage()
        fragment.rowsBecome(byLaunches)
        // Row 0 is Beta; four more launches bring Alpha to five, which puts it first after the
        // reload.
        val page = fragment.stopAndReturn(0) { launches("com.example.alpha", 1, 2, 3, 4) }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.action)
        // The page opened is the one of the row tapped, given as a package: URI.
        assertEquals(Uri.parse("package:com.example.beta"), page.data)
        fragment.rowsBecome(listOf("Alpha | 5 times | Stop", "Beta | 3 times | Stop"))
    }

    @Test
    fun afterTheDetailsPageReloadsGoToTheOpenTab() {
        val fragment = openUsage()
        fragment.rowsBecome(byLaunches)
        fragment.tab(1)
        fragment.rowsBecome(byTime)
        // On the time tab row 0 is Alpha; Gamma's 10800 s is 3.0 hour, so after the reload it tops
        // the time list.
        fragment.stopAndReturn(0) { install("com.example.gamma", "Gamma"); screenTime("com.example.gamma", 10800) }
        fragment.rowsBecome(listOf("Gamma | 3.0 hour | Manage") + byTime)
        fragment.tab(0)
        fragment.rowsBecome(byLaunches)
        // Returns from the page with nothing changed; the filter that follows still applies to the
        // launch tab.
        fragment.stopAndReturn(1)
        fragment.chooseLastHour()
        fragment.rowsBecome(listOf("Beta | 3 times | Stop"))
    }
}
