/*
 * Robolectric tests drive the home screen through AppDriver, which starts the app at home, clicks
 * views, idles the main thread and hands back the fragment on screen, while the host's
 * NavController reports where a click led. The tests check the storage figures computed from a
 * registered StatFs and the rotation of the background. They check that the rows navigate to their
 * screens and that the open screen survives activity recreation. They also check the usage-access
 * gate: with the usage-stats op ignored, each action view opens a permission dialog whose confirm
 * button starts the usage-access settings, and with the op left alone the action opens the clean
 * screen.
 */
package com.renvino.jgexy

import android.app.AppOpsManager
import android.content.Context
import android.os.Environment
import android.os.Process
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.databinding.FragmentHomeBindingImpl
import app.databinding.PermissionDialogBinding
import app.dialog.PermissionDialog
import com.renvino.jgexy.AppDriver.click
import com.renvino.jgexy.AppDriver.idle
import com.renvino.jgexy.AppDriver.screen
import com.renvino.jgexy.ui.clean.CleanFragment
import com.renvino.jgexy.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private val app: Context = ApplicationProvider.getApplicationContext()
    private val nav get() = AppDriver.host.navController

    private fun home() = screen<HomeFragment>().binding

    @Test
    fun homeShowsStorageFromStatFsAndTurnsItsBackground() {
        // 1000 blocks of 4096 bytes, 250 available: 4096000 total, 3072000 used, 75 %.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250)
        AppDriver.startAtHome()
        assertEquals("75", home().valueText.text.toString())
        // The sizes are divided by 1024 twice and shown with two decimals: 4096000 / 1048576 is
        // about 3.906, shown as 3.91 MB, and 3072000 / 1048576 is about 2.930, shown as 2.93 MB.
        assertEquals(app.getString(R.string.storage_total_txt, "3.91 MB"), home().storageTotalText.text.toString())
        assertEquals(app.getString(R.string.storage_usage_txt, "2.93 MB"), home().storageUsageText.text.toString())
        // The starting angle is kept so that the check below proves the rotation moved, not merely
        // that some angle is set.
        val angle = home().toMainBg.rotation
        // Each idle runs the frame that is due and posts the next one.
        repeat(10) { idle(100) }
        assertNotEquals(angle, home().toMainBg.rotation)
    }

    @Test
    fun rowsOpenBatteryNetworkAndSpeakerScreens() {
        AppDriver.startAtHome()
        // The three row views come from the first home view. After each click the back stack is
        // popped and idled, so the next click starts from home again.
        for ((row, destination) in listOf(home().batteryRow to R.id.batteryFragment,
                home().networkRow to R.id.networkFragment, home().speakerRow to R.id.speakerFragment)) {
            click(row)
            assertEquals(destination, nav.currentDestination?.id)
            nav.popBackStack()
            idle()
        }
    }

    @Test
    fun rotationKeepsTheOpenScreenAndItsWayBack() {
        AppDriver.startAtHome()
        click(home().networkRow)
        // Recreating the activity rebuilds its fragments from saved state. Both the open network
        // screen and the home entry beneath it must come back, which the system back press below
        // proves.
        AppDriver.recreate()
        assertEquals(R.id.networkFragment, nav.currentDestination?.id)
        AppDriver.activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    }

    @Test
    fun withoutUsageAccessEveryActionViewAsksAndConfirmOpensUsageAccessSettings() {
        // Setting the usage-stats op to ignored makes the app see no usage access. The last test
        // leaves the op unset and reaches the clean screen instead.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        val activity = AppDriver.startAtHome()
        // The cast reaches mboundView2 and mboundView3, fields the generated binding keeps for
        // views without an id, so all five views are tried.
        val views = (home() as FragmentHomeBindingImpl).run { listOf(actionButton, cleanRow, icon, mboundView2, mboundView3) }
        for (view in views) {
            click(view)
            val dialog = ShadowDialog.getLatestDialog() as PermissionDialog
            assertTrue(dialog.isShowing)
            val binding = dialog.binding as PermissionDialogBinding
            assertEquals(app.getString(R.string.cache_permissions_remind), binding.titleText.text.toString())
            // Cancel closes each dialog, and the checks after the loop show that cancelling starts
            // no activity and leaves the app on home.
            click(binding.cancelButton)
            assertFalse(dialog.isShowing)
        }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)

        click(home().actionButton)
        // A fresh dialog is opened from the action button and confirmed this time.
        click(((ShadowDialog.getLatestDialog() as PermissionDialog).binding as PermissionDialogBinding).confirmButton)
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
        // Confirming also dismisses the dialog, and the app stays on home while the settings
        // screen is started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    }

    @Test
    fun withUsageAccessActionOpensCleanScreenWhoseBackReturnsHome() {
        AppDriver.startAtHome()
        click(home().actionButton)
        assertEquals(R.id.cleanFragment, nav.currentDestination?.id)
        // The clean screen's own back button and the system back press below must each lead back
        // to home.
        click(screen<CleanFragment>().binding.backButton)
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)

        click(home().actionButton)
        AppDriver.activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    }
}
