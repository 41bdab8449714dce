/*
 * Opens the battery screen from home and sets the system's battery state through the sticky
 * ACTION_BATTERY_CHANGED intent and BatteryManager's shadowed properties. The tests check the
 * facts read once, the remaining-time toast when charging starts or stops, the averages of the
 * sampling loop and that the loop stops after leaving, and the permission dialog when usage access
 * is denied.
 */
package com.renvino.jgexy

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Process
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.databinding.BatteryBindingImpl
import com.renvino.jgexy.ui.home.HomeFragment
import com.renvino.jgexy.ui.home.battery.BatteryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BatteryScreenTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val manager = app.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

    /** Sets the sticky battery intent as the system would send it. */
    private fun battery(status: Int, temperature: Int = 300) {
        // Sticky, so a later registerReceiver(null, ...) returns it and a registered receiver
        // hears the change.
        @Suppress("DEPRECATION") app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_STATUS, status)
            .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
            .putExtra(BatteryManager.EXTRA_VOLTAGE, 4000)
            .putExtra(BatteryManager.EXTRA_LEVEL, 25)
            .putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature))
    }

    /**
     * Given in µA, e.g. 1,000,000 is 1000 mA.
     */
    private fun current(microAmps: Int) =
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, microAmps)

    @Before
    fun batteryState() {
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING)
        // 3,000,000 µAh is 3000 mAh, which at 25 % scales to 12000 mAh full.
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 3_000_000)
        current(1_000_000)
    }

    private fun openBattery(): BatteryFragment {
        AppDriver.startAtHome()
        AppDriver.click(AppDriver.screen<HomeFragment>().binding.batteryRow)
        return AppDriver.screen()
    }

    @Test
    fun showsHealthVoltageAndCapacities() {
        val b = openBattery().binding as BatteryBindingImpl
        assertEquals("Good", b.modelText.text.toString())
        assertEquals("Li-ion", b.technologyText.text.toString())
        assertEquals("4000 mV", b.voltageText.text.toString())
        // 3,000,000 µAh at 25 % is 3000 mAh now, 12000 mAh when full.
        assertEquals("3000 mAh / 12000 mAh", b.capacityText.text.toString())
        assertEquals("Discharging", b.stateText.text.toString())
    }

    @Test
    fun chargingChangeShowsRemainingTime() {
        // Set before the screen opens, so the estimates divide by 800 mA.
        current(800_000)
        openBattery()
        battery(BatteryManager.BATTERY_STATUS_CHARGING)
        AppDriver.idle()
        // Charging: (12000 - 3000) mAh / 800 mA = 11.25 h.
        assertEquals("11 h 15 min", ShadowToast.getTextOfLatestToast())
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING)
        AppDriver.idle()
        // Discharging: 3000 mAh / 800 mA = 3.75 h.
        assertEquals("3 h 45 min", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun loopShowsAveragesOfSampledCurrentAndTemperature() {
        current(400_000)
        val fragment = openBattery()
        val b = fragment.binding as BatteryBindingImpl
        // The first second samples 400 mA at 30.0 °C.
        AppDriver.idle(1000)
        current(600_000)
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, temperature = 320)
        // The next second samples 600 mA at 32.0 °C: current averages (400 + 600) / 2 = 500 and
        // temperature (30 + 32) / 2 = 31, while the latest readings are 600 mA and 32.0 °C.
        AppDriver.idle(1000)
        // Lets the last sample reach the views.
        AppDriver.idle()
        assertEquals("500.0 mA", b.numberText.text.toString())
        assertEquals("600.0 mA", b.currentText.text.toString())
        assertEquals("31.0 °C", b.temperatureValueText.text.toString())
        assertEquals("32.0 °C", b.temperatureText.text.toString())
        // Back returns home, and the loop ends with the screen.
        AppDriver.activity.onBackPressedDispatcher.onBackPressed()
        AppDriver.idle()
        assertTrue(AppDriver.screen<Fragment>() is HomeFragment)
        // A count unchanged over three more seconds shows the loop stopped with the screen.
        val samples = fragment.viewModel.sampleCount
        AppDriver.idle(3000)
        assertEquals(samples, fragment.viewModel.sampleCount)
    }

    @Test
    fun detailWithoutUsageAccessShowsPermissionDialog() {
        // MODE_IGNORED denies usage access for this app.
        shadowOf(app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        val fragment = openBattery()
        AppDriver.click(fragment.binding.detailButton)
        assertTrue(fragment.permissionDialog!!.isShowing)
        // The screen stays put while the dialog asks for access.
        assertTrue(AppDriver.screen<Fragment>() is BatteryFragment)
    }
}
