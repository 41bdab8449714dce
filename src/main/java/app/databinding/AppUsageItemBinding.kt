/*
 * Binds one app-usage row. The assigned AppUsageInfo supplies the row's name, icon and usage line,
 * plus the action button's text and selected state. setItem and invalidateAll set bits in
 * mDirtyFlags and request a rebind, and executeBindings later takes and clears those bits under
 * the same lock before writing the views. The item's dataType picks the row kind: 0 shows a launch
 * count with the stop_txt button, and any other value shows formatted foreground time with the
 * manager_txt button.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.R
import app.util.AppUtils
import com.renvino.jgexy.data.AppUsageInfo
import java.text.DecimalFormat
import java.text.NumberFormat

class AppUsageItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    objArr: Array<Any?>
) : AppUsageItemBindingBase(
    bindingComponent,
    root,
    objArr[1] as ImageView,
    objArr[3] as TextView,
    objArr[4] as Button
) {

    /**
     * Resolves the inflated layout into a six-slot array. Slots 0 to 4 are the tagged views this
     * binding sets, and slot 5 is the view mapped by id in viewsWithIds.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            6,
            null,
            viewsWithIds
        )
    )

    /**
     * Starts with every bit set, and init replaces it at once through invalidateAll. Bit 1 marks a
     * new item and bit 2 a full invalidate.
     */
    private var mDirtyFlags: Long = -1

    private val appNameText: TextView

    /**
     * mapBindings has already found the views by their layout tags, so the tags are cleared before
     * the first rebind is requested.
     */
    init {
        (objArr[0] as ConstraintLayout).setTag(null)
        appNameText = objArr[2] as TextView
        appNameText.setTag(null)
        appIcon.setTag(null)
        usageText.setTag(null)
        actionButton.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val appUsageInfo = this.item
        // Either bit 1 (item set) or bit 2 (invalidate) refreshes every view. A null item keeps
        // dataType 0, so it renders as a launch-count row with a null name and package.
        val l: Long = dirtyFlags and 3L
        var packageName: String? = null
        var appName: String? = null
        var isRunning = false
        var isLaunchCountRow = false
        var str2: String? = null
        if (l != 0L) {
            var dataType = 0
            if (appUsageInfo != null) {
                packageName = appUsageInfo.pkgName
                appName = appUsageInfo.appName
                dataType = appUsageInfo.dataType
                isRunning = appUsageInfo.isRunning
            }
            isLaunchCountRow = dataType == 0
            if (l != 0L) {
                // 40 sets bit 8 and 20 sets bit 4, so only the subtitle that this row kind shows
                // is formatted below.
                dirtyFlags = dirtyFlags or if (isLaunchCountRow) 40L else 20L
            }
            str2 = this.actionButton.getResources().getString(
                if (isLaunchCountRow) R.string.stop_txt else R.string.manager_txt
            )
        }
        var launchText: String? = null
        if (dirtyFlags and 8L != 0L) {
            val launchCount = appUsageInfo?.launchCount ?: 0
            launchText = this.usageText.getResources().getString(R.string.start_txt, launchCount)
        }
        var str: String? = null
        if (dirtyFlags and 4L != 0L) {
            val time: Long = appUsageInfo?.totalTimeInForeground ?: 0L
            val decimalFormat: NumberFormat = DecimalFormat("0.0")
            // Scales by magnitude to one decimal: 45 gives "45.0 s", 90 gives "1.5 min" and 7200
            // gives "2.0 hour". The bound is inclusive, so 3599 stays in minutes and prints "60.0
            // min".
            if (time < 60L) {
                str = decimalFormat.format(time / 1.0) + " s"
            } else if (time in 60L..3599L) {
                str = decimalFormat.format(time / 60.0) + " min"
            } else {
                str = decimalFormat.format(time / 3600.0) + " hour"
            }
        }
        val subText: String? = if (l != 0L) (if (isLaunchCountRow) launchText else str) else null
        if (l != 0L) {
            TextViewBindingAdapter.setText(this.appNameText, appName)
            AppUtils.loadAppIcon(this.appIcon, packageName)
            TextViewBindingAdapter.setText(this.usageText, subText)
            TextViewBindingAdapter.setText(this.actionButton, str2)
            this.actionButton.setSelected(isRunning)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags == 0L) {
                return false
            }
            return true
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2
        }
        requestRebind()
    }

    override fun setItem(item: AppUsageInfo?) {
        this.item = item
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 1L
        }
        notifyPropertyChanged(6)
        super.requestRebind()
    }

    /**
     * Returns false because nothing inside the item is observed, so edits to an AppUsageInfo that
     * is already bound only show after setItem is called again.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Only variable id 6 is accepted. An object of the wrong type throws ClassCastException
     * instead of returning false.
     */
    override fun setVariable(variableId: Int, obj: Any?): Boolean {
        if (6 == variableId) {
            setItem(obj as AppUsageInfo?)
            return true
        }
        return false
    }

    companion object {
        private val viewsWithIds : SparseIntArray = SparseIntArray().apply {
            this.put(R.id.line1, 5)
        }
    }
}
