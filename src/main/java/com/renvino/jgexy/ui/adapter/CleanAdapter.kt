/*
 * Binds each CleanFileInfo to a clean_file_item row; no child views are registered for clicks
 * here.
 */
package com.renvino.jgexy.ui.adapter

import app.databinding.AppItemBindingBase
import app.model.CleanFileInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.renvino.jgexy.R

/** The clean screen's list: one clean_file_item row per app with a cache. */
class CleanAdapter : BaseQuickAdapter<CleanFileInfo, BaseDataBindingHolder<AppItemBindingBase>>(R.layout.clean_file_item) {
    override fun convert(holder: BaseDataBindingHolder<AppItemBindingBase>, item: CleanFileInfo) {
        holder.dataBinding?.run {
            // Sets variable 6 (item) and binds at once; a holder without a binding is skipped.
            setVariable(6, item)
            executePendingBindings()
        }
    }
}
