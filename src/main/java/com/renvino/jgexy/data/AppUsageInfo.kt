/*
 * Holds one app's usage figures; dataType is reported as itemType for multi-type adapter items.
 */
package com.renvino.jgexy.data

import com.chad.library.adapter.base.entity.MultiItemEntity

data class AppUsageInfo(
    val appName: String,
    val pkgName: String,
    val launchCount: Int = 0,
    var isRunning: Boolean = false,
    val totalTimeInForeground: Long = 0,
    val dataType: Int = 0
) : MultiItemEntity {
    override val itemType: Int
        get() = dataType
}
