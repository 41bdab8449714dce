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
        val pakageList_all = java.util.ArrayList<ApplicationInfo>()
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
            val PackageName = applicationInfo.packageName
            if (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM <= 0 && PackageName != appContext.getPackageName() && pakageList_all.none { it.packageName == PackageName }) { // only non-system apps other than this one

                pakageList_all.add(applicationInfo)
            }
            // The package name is published for every entry, including those filtered out above.
            withContext(Dispatchers.Main) {
                viewModel.scanningPackage.value = PackageName
            }
        }
        if (pakageList_all.size < 0)
            return
        var scannedTotal = 0L
        val cacheList = java.util.ArrayList<CleanFileInfo>()
        // The range includes size itself, and the check below stops the loop before that index is
        // read.
        for (i in 0..pakageList_all.size) {
            if (i >= pakageList_all.size)
                break
            // This stays the default unless a positive cache size is found, so failed or empty
            // packages are dropped below.
            var cleanFileInfo = CleanFileInfo()
            // StorageStatsManager exists from API 26. Older versions sum the files in the app's
            // cache directory instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val storageStatsManager =
                    appContext.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                val storageManager =
                    appContext.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                try {
                    // The volume UUID comes from the package's data directory, a sibling of this
                    // app's data directory.
                    val volume = storageManager.getUuidForPath(
                        File(
                            appContext.getDataDir().parent,
                            pakageList_all[i].packageName
                        )
                    )
                    val systemApplicationInfo =
                        packageManager.getApplicationInfo(pakageList_all[i].packageName, PackageManager.GET_META_DATA)
                    val uid = systemApplicationInfo.uid
                    val stats = storageStatsManager.queryStatsForUid(volume, uid)
                    if (stats.cacheBytes > 0) {
                        cleanFileInfo = CleanFileInfo(
                            name = pakageList_all[i].loadLabel(packageManager).toString(),
                            pkgName = pakageList_all[i].packageName,
                            size = stats.cacheBytes,
                        )
                    }
                } catch (e: Exception) {
                    // A failing package is skipped, and the scan continues with the next one.
                    e.printStackTrace()
                }
            } else {
                try {
                    val dataDirPath = pakageList_all[i].dataDir
                    val secpublicSourceDirPaths = File(dataDirPath, "cache")
                    val totalSize = AppUtils.getDirectorySize(secpublicSourceDirPaths)
                    if (totalSize > 0) {
                        cleanFileInfo = CleanFileInfo(
                            name = pakageList_all[i].loadLabel(packageManager).toString(),
                            pkgName = pakageList_all[i].packageName,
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
            // This is the percent of packages done: with 4 packages, i = 0 gives 25 and i = 3
            // gives 100.
            var index = ((i + 1.0f) / pakageList_all.size * 100.toFloat()).toInt()
            if (index > 100)
                index = 100
            withContext(Dispatchers.Main) {
                viewModel.scanProgress.value = index
            }
            withContext(Dispatchers.Main) {
                viewModel.cacheSize.value = scannedTotal
            }
        }
        viewModel.cacheFiles.value = cacheList
    }
}
