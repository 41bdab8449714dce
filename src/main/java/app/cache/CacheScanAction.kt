/*
 * Finds launchable non-system apps other than this one and totals their cache sizes, reporting
 * progress to CacheViewModel as it goes. scan first walks the launcher activities to build a
 * de-duplicated app list, reporting each package name it sees. It then measures each app's cache,
 * through StorageStatsManager on API 26 and later or through the app's cache directory before
 * that. Inside the loops, scanningPackage, scanProgress and cacheSize are written on the main
 * dispatcher, and the list of apps with a cache above zero goes to cacheFiles after the last app.
 */
package app.cache

import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.storage.StorageManager
import app.model.CleanFileInfo
import app.util.AppUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class CacheScanAction(
    private val appContext: Context,
    private val viewModel: CacheViewModel
) {

    suspend fun scan() {
        delay(800)
        val userApps = java.util.ArrayList<ApplicationInfo>()
        val mainIntent = Intent(Intent.ACTION_MAIN, null)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val packageManager = appContext.packageManager
        // There is one entry per launcher activity; a package with several launcher activities is
        // added and scanned once.
        val list = packageManager.queryIntentActivities(
            mainIntent,
            PackageManager.MATCH_ALL
        )
        for (info in list) {
            val applicationInfo = info.activityInfo.applicationInfo
            val appPackageName = applicationInfo.packageName
            // Infix and binds tighter than <=, so this tests (flags and FLAG_SYSTEM) against zero;
            // the none check is what stops a package from being added twice.
            if (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM <= 0 && appPackageName != appContext.getPackageName() && userApps.none { it.packageName == appPackageName }) { // only non-system apps other than this one

                userApps.add(applicationInfo)
            }
            // Runs for every launcher entry, skipped system apps and duplicates included, so the
            // shown name follows the walk rather than only the apps that will be measured.
            withContext(Dispatchers.Main) {
                viewModel.scanningPackage.value = appPackageName
            }
        }
        if (userApps.size < 0)
            return
        var scannedTotal = 0L
        val cacheList = java.util.ArrayList<CleanFileInfo>()
        for (i in 0..userApps.size) {
            if (i >= userApps.size)
                break
            // Each app starts from a default entry, and only the size check below decides whether
            // it is counted; an app whose lookup throws or finds no cache keeps this default.
            var cleanFileInfo = CleanFileInfo()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val storageStatsManager =
                    appContext.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                val storageManager =
                    appContext.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                try {
                    // The volume UUID comes from the path formed by the package name inside the
                    // parent of this app's own data directory.
                    val volume = storageManager.getUuidForPath(
                        File(
                            appContext.getDataDir().parent,
                            userApps[i].packageName
                        )
                    )
                    val systemApplicationInfo =
                        packageManager.getApplicationInfo(userApps[i].packageName, PackageManager.GET_META_DATA)
                    val uid = systemApplicationInfo.uid
                    // Stats are looked up by the uid from a fresh PackageManager lookup for the
                    // package, on the volume found above.
                    val stats = storageStatsManager.queryStatsForUid(volume, uid)
                    if (stats.cacheBytes > 0) {
                        cleanFileInfo = CleanFileInfo(
                            name = userApps[i].loadLabel(packageManager).toString(),
                            pkgName = userApps[i].packageName,
                            size = stats.cacheBytes,
                        )
                    }
                } catch (e: Exception) {
                    // Any exception is printed, and the loop goes on with the default entry for
                    // this app instead of ending the scan.
                    e.printStackTrace()
                }
            } else {
                try {
                    val dataDirPath = userApps[i].dataDir
                    val cacheDir = File(dataDirPath, "cache")
                    // On older releases the size is whatever AppUtils.getDirectorySize reports for
                    // the cache folder under the app's dataDir.
                    val totalSize = AppUtils.getDirectorySize(cacheDir)
                    if (totalSize > 0) {
                        cleanFileInfo = CleanFileInfo(
                            name = userApps[i].loadLabel(packageManager).toString(),
                            pkgName = userApps[i].packageName,
                            size = totalSize,
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (cleanFileInfo.size > 0) {
                scannedTotal += cleanFileInfo.size
                cacheList.add(cleanFileInfo)
            }
            delay(100)
            // Percent done after this app: with 3 apps, i = 0 gives 1/3 * 100 = 33.33, truncated
            // to 33, and i = 2 gives 100; the clamp keeps it at 100 or below.
            var percent = ((i + 1.0f) / userApps.size * 100.toFloat()).toInt()
            if (percent > 100)
                percent = 100
            withContext(Dispatchers.Main) {
                viewModel.scanProgress.value = percent
            }
            // Running sum of the counted cache bytes, so the value grows as each app is measured.
            withContext(Dispatchers.Main) {
                viewModel.cacheSize.value = scannedTotal
            }
        }
        // The whole list is published once, after every app has been measured.
        viewModel.cacheFiles.value = cacheList
    }
}
