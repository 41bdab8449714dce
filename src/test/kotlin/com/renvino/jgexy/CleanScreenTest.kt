/*
 * Runs a cache scan and a clean on four installed launcher apps and checks what the clean screen
 * lists and what the clean-complete screen reports. Two shadows fill in what Robolectric does not
 * answer: storage stats asked by uid are answered from the package stats of that uid's first
 * package, and every path lies on the default volume. waitFor polls because the scan and the
 * deleter run on Dispatchers.IO with real delays.
 */
package com.renvino.jgexy

import android.app.ActivityManager
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Environment
import android.os.UserHandle
import android.os.storage.StorageManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheViewModel
import app.databinding.AppItemBinding
import app.databinding.AppItemBindingBase
import app.databinding.FragmentCloseBinding
import app.util.AppUtils
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.renvino.jgexy.AppDriver.click
import com.renvino.jgexy.AppDriver.idle
import com.renvino.jgexy.AppDriver.screen
import com.renvino.jgexy.ui.clean.CleanFragment
import com.renvino.jgexy.ui.clean.CloseFragment
import com.renvino.jgexy.ui.home.HomeFragment
import java.io.File
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowStorageManager
import org.robolectric.shadows.ShadowStorageStatsManager

@RunWith(RobolectricTestRunner::class)
// Tall enough that the list lays out both rows.
@Config(qualifiers = "h1200dp", shadows = [CleanScreenTest.StatsByUid::class, CleanScreenTest.DataOnInternalVolume::class])
class CleanScreenTest {
    /** Robolectric answers queryStatsForPackage only; the scan asks by uid. */
    @Implements(StorageStatsManager::class)
    class StatsByUid : ShadowStorageStatsManager() {
        @Implementation
        protected fun queryStatsForUid(uuid: UUID, uid: Int): StorageStats = queryStatsForPackage(uuid,
            RuntimeEnvironment.getApplication().packageManager.getPackagesForUid(uid)!![0], UserHandle.getUserHandleForUid(uid))
    }

    /** Robolectric knows no volumes for getUuidForPath; app data lies on the internal one. */
    @Implements(StorageManager::class)
    class DataOnInternalVolume : ShadowStorageManager() {
        @Implementation
        protected fun getUuidForPath(path: File): UUID = StorageManager.UUID_DEFAULT
    }

    private val app: Context = ApplicationProvider.getApplicationContext()

    /** An app with [launchers] launcher activities; [appClass] is its own Application class, if any. */
    private fun installLauncherApp(pkg: String, uid: Int, cacheBytes: Long, flags: Int = 0, appClass: String? = null, launchers: Int = 1) {
        // name is the app's own Application class, or null when it has none.
        val info = ApplicationInfo().also {
            it.packageName = pkg; it.name = appClass; it.uid = uid; it.flags = flags; it.nonLocalizedLabel = "Label $pkg"
        }
        shadowOf(app.packageManager).installPackage(PackageInfo().also { it.packageName = pkg; it.applicationInfo = info })
        // Adds [launchers] launcher activities, named Main0, Main1 and so on, all under the same
        // app.
        repeat(launchers) { n -> shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            ResolveInfo().also { it.activityInfo = ActivityInfo().also { a -> a.packageName = pkg; a.name = "$pkg.Main$n"; a.applicationInfo = info } }) }
        // The cache size is stored under the default volume and the user of the app's uid, where
        // the uid shadow looks it up.
        shadowOf(app.getSystemService(StorageStatsManager::class.java)).addStorageStats(StorageManager.UUID_DEFAULT, pkg,
            UserHandle.getUserHandleForUid(uid), StorageStats().also { it.cacheBytes = cacheBytes })
    }

    /** The scan and the deleter run on Dispatchers.IO with real delays and return to the main thread. */
    private fun waitFor(done: () -> Boolean) {
        // Up to 200 rounds of 50 ms; on timeout it returns quietly and the assertions that follow
        // report the failure.
        repeat(200) { if (done()) return; Thread.sleep(50); idle() }
    }

    @Test
    fun scanListsAppsWithCacheAndCleanOpensCompleteScreenWithTheirSize() {
        // 1000 blocks of 4096 bytes, 250 available; 8000 bytes of memory, 2000 free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250)
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().also { it.totalMem = 8000; it.availMem = 2000 })
        // Each app is listed once, whether or not it has its own Application class or several launcher activities.
        installLauncherApp("com.test.one", 10001, 1_536_000, appClass = "com.test.one.App")
        // Two launcher activities, still one row.
        installLauncherApp("com.test.two", 10002, 512_000, launchers = 2)
        // Zero cache, so it is not listed.
        installLauncherApp("com.test.empty", 10003, 0)
        // FLAG_SYSTEM apps are not listed despite their cache.
        installLauncherApp("com.test.system", 10004, 700_000, ApplicationInfo.FLAG_SYSTEM)

        AppDriver.startAtHome()
        // The action button opens the clean screen, which starts the scan.
        click(screen<HomeFragment>().binding.actionButton)
        val clean = screen<CleanFragment>()
        waitFor { clean.adapter.itemCount > 0 }
        idle()
        // The scanner is hidden once the scan has produced rows.
        assertEquals(View.GONE, clean.binding.scannerInclude.root.visibility)
        // The header totals the listed caches: 1,536,000 + 512,000 = 2,048,000 bytes.
        assertEquals(AppUtils.formatFileSize(2_048_000), clean.binding.titleText.text.toString())
        val rows = (0 until clean.adapter.itemCount).map {
            (clean.binding.recyclerView.findViewHolderForAdapterPosition(it) as BaseDataBindingHolder<AppItemBindingBase>).dataBinding as AppItemBinding
        }
        // Only one and two are listed, in this order, each with its own cache size.
        assertEquals(listOf("Label com.test.one" to AppUtils.formatFileSize(1_536_000), "Label com.test.two" to AppUtils.formatFileSize(512_000)),
            rows.map { it.nameText.text.toString() to it.sizeText.text.toString() })
        // Every row starts checked, so the clean removes all listed caches.
        assertTrue(rows.all { it.checkBox.isChecked })

        click(clean.binding.cleanButton)
        // The deleter finishes off the main thread before navigating, hence the polling.
        waitFor { AppDriver.host.navController.currentDestination?.id == R.id.cleanCompleteFragment }
        val complete = screen<CloseFragment>()
        val figures = (complete.binding as FragmentCloseBinding).viewModel as CacheViewModel
        assertEquals(2_048_000L, figures.cacheSize.value)
        assertEquals("55", figures.cachePercent.value) // 2048000 * 100 / 4096000 + 5
        // Total storage is 1000 blocks x 4096 = 4,096,000 bytes.
        assertEquals(4_096_000L, figures.totalStorage.value)
        // Used is (1000 - 250) x 4096 = 3,072,000 bytes.
        assertEquals(3_072_000L, figures.usedStorage.value)
        // Available is 250 of 1000 blocks, 25 %.
        assertEquals("25", figures.availablePercent.value)

        // The leading image on the complete screen goes back to home.
        click(complete.binding.leading)
        assertEquals(R.id.homeFragment, AppDriver.host.navController.currentDestination?.id)
    }
}
