/*
 * Binds each AppUsageInfo to an app_group_item row through its generated binding.
 */
package com.renvino.jgexy.ui.adapter

import app.databinding.AppUsageItemBindingBase
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.renvino.jgexy.R
import com.renvino.jgexy.data.AppUsageInfo

/** The app usage screen's list: one app_group_item row per app, with its stop/manage button. */
class AppDetailAdapter :
    BaseQuickAdapter<AppUsageInfo, BaseDataBindingHolder<AppUsageItemBindingBase>>(R.layout.app_group_item) {
    init {
        // Registers the stop button for the adapter's child-click callback, so a tap on it is
        // reported apart from a row tap.
        addChildClickViewIds(R.id.stop_btn)
    }

    override fun convert(holder: BaseDataBindingHolder<AppUsageItemBindingBase>, item: AppUsageInfo) {
        holder.dataBinding?.run {
            // Variable id 6 is item in BrIdNames; binding at once fills a reused row before it is
            // drawn.
            setVariable(6, item)
            executePendingBindings()
        }
    }
}
