/*
 * Sums each app's foreground time, in seconds, from daily usage statistics over the last
 * windowMillis milliseconds, skipping system apps and this app. load merges several records for
 * the same package into one AppUsageInfo with dataType 1 and drops entries that total zero
 * seconds. It then emits the list sorted by time on resetEvent and sets loadingState to true.
 */
package app.details

import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import app.util.AppUtils
import com.renvino.jgexy.data.AppUsageInfo

class UsageStatsLoader(
    private val windowMillis: Long,
    private val viewModel: DetailsViewModel
) {
    suspend fun load() {
        val appList = mutableListOf<AppUsageInfo>()
        val usageStatsManager =
            AppUtils.getAppContext()
                .getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

        val endTime = System.currentTimeMillis()
        val beginTime = endTime - windowMillis

        // INTERVAL_DAILY can return more than one record for a package across day buckets, and the
        // lookup below merges them.
        val usageStats = usageStatsManager.queryUsageStats(
            UsageStatsManager.INTERVAL_DAILY,
            beginTime,
            endTime
        )

        val packageManager = AppUtils.getAppContext().packageManager
        // If queryUsageStats returns null, the loop is skipped and an empty list is emitted.
        usageStats?.forEach { usageStat: UsageStats ->
            // 获得 包名，名称
            val packageName = usageStat.packageName
            // 忽略系统app 与 自身app
            if (AppUtils.isSystemApp(usageStat.packageName)
                || AppUtils.getAppContext().packageName == packageName
            ) {
                return@forEach
            }

            val appName =
                try {
                    packageManager.getApplicationInfo(packageName, 0)
                        .loadLabel(packageManager).toString()
                } catch (e: PackageManager.NameNotFoundException) {
                    packageName
                }
            val packInfo = appList.find { it.pkgName == packageName }
            if (packInfo != null) {
                val totalTime: Long =
                    packInfo.totalTimeInForeground
                // Each record is divided by 1000 before it is added, so each record's remainder
                // below a second is dropped. For example, 1500 ms and 2700 ms give 1 + 2 = 3
                // seconds.
                val newTotalTime: Long =
                    totalTime + usageStat.totalTimeInForeground / 1000

                // 找到后，移除旧的，添加更新后的
                appList.remove(packInfo)
                appList.add(
                    packInfo.copy(
                        // 单位秒
                        totalTimeInForeground = newTotalTime
                    )
                )
            } else {
                // 不存在则添加
                appList.add(
                    AppUsageInfo(
                        appName = appName,
                        pkgName = packageName,
                        isRunning = true,
                        // 单位秒
                        totalTimeInForeground = usageStat.totalTimeInForeground / 1000,
                        dataType = 1
                    )
                )
            }
        }

        // Packages whose summed time is 0 seconds are left out, including any whose records were
        // each under a second.
        val filterList = mutableListOf<AppUsageInfo>()
        appList.forEach {
            if (it.totalTimeInForeground > 0) filterList.add(it)
        }

        Log.i("", "getApp----time" + filterList.size)
        if (filterList.isNotEmpty()) {
            // The longest time comes first and ties go by appName. For example, X at 120 s and Z
            // and Y at 45 s each give X, Y, Z.
            val sortedUsageList = filterList.sortedWith(
                compareByDescending<AppUsageInfo> { it.totalTimeInForeground }.thenBy { it.appName }
            )
            viewModel.resetEvent.emit(sortedUsageList)
        } else {
            viewModel.resetEvent.emit(filterList)
        }
        viewModel.loadingState.value = true
    }
}
