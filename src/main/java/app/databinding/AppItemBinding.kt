/*
 * Binds one list row to a CleanFileInfo item: its name, its formatted size, an app icon loaded by
 * package name, a check box and a progress bar. setItem records bit 1 in mDirtyFlags and requests
 * a rebind. executeBindings clears the bits and, when bit 1 or the full-refresh bit 2 is set,
 * copies every shown field of the item into the views in one pass. No fields are observed, so
 * changes made inside an existing item appear only after setItem is called again or the binding is
 * invalidated.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import com.hjq.shape.layout.ShapeConstraintLayout
import app.model.CleanFileInfo
import com.renvino.jgexy.R.id as IdResources
import app.util.AppUtils

class AppItemBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : AppItemBindingBase(bindingComponent, root, bindings[4] as CheckBox, bindings[1] as ImageView, bindings[5] as ProgressBar, bindings[3] as TextView) {
    val nameText: TextView
    var mDirtyFlags: Long = -1

    /**
     * Seven slots. viewIdMap puts the view with id lay1, which has no binding tag, into slot 6.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap))

    init {
        this.nameText = bindings[2] as TextView
        this.nameText.setTag(null)
        checkBox.setTag(null)
        icon.setTag(null)
        (bindings[0] as ShapeConstraintLayout).setTag(null)
        progress.setTag(null)
        sizeText.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this)
        {
            // 2 is the full-refresh bit, and it passes the single mask 3 that executeBindings
            // checks.
            mDirtyFlags = 2
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this)
        {
            return mDirtyFlags != 0L
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (6 == variableId)
        {
            setItem(variable as CleanFileInfo?)
        }
        else
        {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Stores the item and marks bit 1. A null item is accepted and resets the row to the defaults
     * set in executeBindings.
     */
    override fun setItem(Item: CleanFileInfo?) {
        this.item = Item
        synchronized(this)
        {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(6)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Each local starts at a default. A null item therefore gives a null name, an unchecked but
     * visible check box, an INVISIBLE progress bar and a size of 0 for AppUtils.formatFileSize.
     */
    override fun executeBindings() {
        var pkgName: String? = null
        var isChecked = 0
        var visible = 0
        var isLoading = false
        var size: Long = 0
        var loadingVisibility = 0
        var name: String? = null
        var dirtyFlags: Long
        synchronized(this)
        {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = this.item
        // Mask 3 means the item changed (1) or a full refresh is due (2). Every view below is
        // written together; none is updated on its own.
        if (dirtyFlags and 3.toLong() != 0L)
        {
            if (item != null)
            {
                // read item.name
                name = item.name
                // read item.pkgName
                pkgName = item.pkgName
                // read item.checked
                isChecked = if (item.isChecked) 1 else 0
                // read item.loading
                isLoading = item.isLoading
                // read item.size
                size = item.size
            }
            if (dirtyFlags and 3.toLong() != 0L)
            {
                dirtyFlags = dirtyFlags or if (isLoading) 8L else 4L
            }
            // a loading item shows the progress bar and hides the check box
            loadingVisibility = if (isLoading) View.VISIBLE else View.INVISIBLE
            if (dirtyFlags and 3.toLong() != 0L)
            {
                dirtyFlags = dirtyFlags or if (!isLoading) 32L else 16L
            }
            // GONE, so the check box also gives up its space while loading. Otherwise it stays
            // visible.
            if (isLoading)
            {
                visible = View.GONE
            }
        }
        if (dirtyFlags and 3.toLong() != 0L)
        {
            // Checked true is stored as 1, and TypeIntToBoolean turns it back into true for
            // setChecked.
            CompoundButtonBindingAdapter.setChecked(checkBox, TypeIntToBoolean(isChecked))
            checkBox.setVisibility(visible)
            // The icon is loaded again by package name on every pass, even when only the check or
            // loading state changed.
            AppUtils.loadAppIcon(icon, pkgName)
            TextViewBindingAdapter.setText(nameText, name)
            progress.setVisibility(loadingVisibility)
            sizeText.setText(AppUtils.formatFileSize(size))
        }
    }

    companion object
    {
        val viewIdMap: SparseIntArray
        // Any nonzero value counts as true.
        private fun TypeIntToBoolean(value: Int): Boolean
        {
                return value != 0
        }

        init {
            viewIdMap = SparseIntArray()
            viewIdMap.put(IdResources.lay1, 6)
        }
    }
}
