/*
 * Counts how often each non-system app other than this one was resumed during the last
 * windowMillis milliseconds. load walks the raw usage events and keeps one AppUsageInfo per
 * package, then emits the list sorted by launch count on dataEvent and sets loadingState to true.
 * load suspends because emit does.
 */
package app.details

import android.app.ActivityManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import app.util.AppUtils
import com.renvino.jgexy.data.AppUsageInfo

class UsageEventsLoader(
    private val windowMillis: Long,
    private val viewModel: DetailsViewModel
) {
    suspend fun load() {
        val appList = mutableListOf<AppUsageInfo>()
        val usageStatsManager =
            AppUtils.getAppContext()
                .getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val packageManager = AppUtils.getAppContext().packageManager
        val activityManager =
            AppUtils.getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val endTime: Long = System.currentTimeMillis()
        val beginTime = endTime - windowMillis

        var foregroundStartTime: Long = 0
        var isForegroundTime = true
        var usageEvents: UsageEvents =
            usageStatsManager.queryEvents(beginTime, endTime)
        // A single Event instance is reused, and getNextEvent overwrites its fields on each pass.
        var usageEvent: UsageEvents.Event = UsageEvents.Event()
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(usageEvent)
            // Only ACTIVITY_RESUMED events reach the list, and every other event type is ignored.
            if (usageEvent.eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
                val packageName = usageEvent.packageName
                // 忽略系统app 与 自身app
                if (AppUtils.isSystemApp(usageEvent.packageName)
                    || AppUtils.getAppContext().packageName == usageEvent.packageName
                ) {
                    continue
                }
                // A package that cannot be found throws NameNotFoundException, and its package
                // name then serves as the label.
                val appName = try {
                    packageManager.getApplicationInfo(packageName, 0)
                        .loadLabel(packageManager).toString()
                } catch (e: PackageManager.NameNotFoundException) {
                    packageName
                }
                // If the package already has an entry, that entry is removed and replaced by a
                // copy with launchCount one higher, so a third resume turns 2 into 3. The list
                // therefore holds at most one entry per package.
                val foregroundTime =
                    appList.find { it.pkgName == packageName }?.let { appInfo ->
                        // 找到后，移除旧的，添加更新后的
                        appList.remove(appInfo)
                        val time = if (usageEvent.eventType == UsageEvents.Event.ACTIVITY_STOPPED) {
                            if (foregroundStartTime != 0L) {
                                usageEvent.timeStamp - foregroundStartTime
                            } else {
                                if (usageEvent.eventType == UsageEvents.Event.ACTIVITY_PAUSED && isForegroundTime) {
                                    val pausedTime = usageEvent.timeStamp - beginTime
                                    isForegroundTime = false
                                    pausedTime
                                } else {
                                    0L
                                }
                            }
                        } else if (usageEvent.eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
                            if (foregroundStartTime == 0L) {
                                foregroundStartTime = usageEvent.timeStamp
                            }
                            isForegroundTime = false
                            0L
                        } else {
                            0L
                        }
                        appInfo.copy(
                            launchCount = appInfo.launchCount + 1,
                            totalTimeInForeground = time
                        )
                    } ?: let {
                        // On a package's first resume, a new entry is made with launchCount 1,
                        // zero foreground time, and isRunning taken from
                        // AppUtils.isUserPackageInstalled.
                        val isRunning = AppUtils.isUserPackageInstalled(packageName)
                        AppUsageInfo(
                            appName = appName,
                            pkgName = packageName,
                            launchCount = 1,
                            isRunning = isRunning,
                            totalTimeInForeground = 0L
                        )
                    }

                // Re-adding an entry moves it to the end of the list, so list order means nothing
                // until the sort below.
                appList.add(foregroundTime)
            }
        }
        Log.i("", "getApp----start" + appList.size)
        if (appList.isNotEmpty()) {
            // Most-launched apps come first and ties go by appName. For example, B with 5 and C
            // and A with 3 each give B, A, C.
            val sortedUsageList = appList.sortedWith(
                compareByDescending<AppUsageInfo> { it.launchCount }.thenBy { it.appName }
            )
            viewModel.dataEvent.emit(sortedUsageList)
        } else {
            viewModel.dataEvent.emit(appList)
        }
        // loadingState is set only after emit returns, whether the list is sorted or empty.
        viewModel.loadingState.value = true
    }
}
