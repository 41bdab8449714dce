/*
 * Binds a permission dialog's title text and handles its confirm and cancel buttons. setTitle and
 * setPermissionState mark bits 1 and 2 in mDirtyFlags and request a rebind. executeBindings copies
 * the title and, on a full pass (bit 4), installs the two click listeners. Confirm opens the
 * usage-access settings through a fragment's permission launcher and then dismisses the dialog;
 * cancel only dismisses it. The permission state is read when a button is tapped and is not bound
 * to any view.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import callback.ClickHandler
import app.callback.ClickListener
import com.hjq.shape.view.ShapeTextView
import com.renvino.jgexy.ui.home.HomeFragment
import com.renvino.jgexy.ui.home.battery.BatteryFragment
import app.dialog.PermissionDialogState
import com.renvino.jgexy.R.id as IdResources
import app.util.AppUtils

class PermissionDialogBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : PermissionDialogBindingBase(bindingComponent, root, bindings[2] as ShapeTextView, bindings[3] as TextView, bindings[1] as TextView), ClickHandler
{
    var mDirtyFlags: Long = -1
    val confirmButtonAndroidViewViewOnClickListener: ClickListener
    val cancelButtonAndroidViewViewOnClickListener: ClickListener
    // Five slots. The view with id title, which has no binding tag, is placed in slot 4 by
    // viewIdMap.
    constructor(root: View, viewBinding: DataBindingComponent?) : this(viewBinding, root, ViewDataBinding.mapBindings(viewBinding, root, 5, null, viewIdMap))
    init {
        this.cancelButton.setTag(null)
        this.confirmButton.setTag(null)
        this.titleText.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        setRootTag(root)
        // Source id 2 is confirm, and source id 1 is cancel.
        confirmButtonAndroidViewViewOnClickListener = ClickListener(this, 2)
        cancelButtonAndroidViewViewOnClickListener = ClickListener(this, 1)
        invalidateAll()
    }
    override fun invalidateAll() {
        synchronized(this)
        {
            // 4 is the full-refresh bit, and it is part of both masks in executeBindings.
            mDirtyFlags = 4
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
        if (5 == variableId)
        {
            setTitle(variable as String?)
        }
        else if (2 == variableId)
        {
            setPermissionState(variable as PermissionDialogState?)
        }
        else
        {
            variableSet = false
        }
        return variableSet
    }
    override fun setTitle(Title: String?) {
        this.mTitle = Title
        synchronized(this)
        {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }
    override fun setPermissionState(PermissionState: PermissionDialogState?) {
        this.mPermissionState = PermissionState
        synchronized(this)
        {
            // Bit 2 is in no mask of executeBindings, because onClick reads the state only when a
            // button is tapped.
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }
    override fun executeBindings() {
        var mTitle_A: String?
        val dirtyFlags: Long?
        synchronized(this)
        {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        mTitle_A = mTitle
        // Mask 5 means the title changed (1) or a full refresh is due (4). For example, calling
        // only setPermissionState (bit 2) leaves the title untouched.
        if (dirtyFlags!! and 5.toLong() != 0L)
        {
            TextViewBindingAdapter.setText(this.titleText, mTitle_A)
        }
        if (dirtyFlags and 4.toLong() != 0L)
        {
            this.cancelButton.setOnClickListener(cancelButtonAndroidViewViewOnClickListener)
            this.confirmButton.setOnClickListener(confirmButtonAndroidViewViewOnClickListener)
        }
    }
    // When no permission state is set, neither button does anything.
    override fun onClick(sourceId: Int) {
        when (sourceId)
        {
            0x2 ->
            {
                val pState = this.mPermissionState
                if (pState != null)
                {
                    // read mPermissionState.dialog
                    val dialog = pState.dialog
                    // read mPermissionState.dialog.listener
                    val listener = dialog.listener
                    // Without a listener the settings screen is skipped, but the dialog below is
                    // still dismissed.
                    if (listener != null)
                    {
                        val kind: Int = listener.kind
                        val fragment = listener.fragment
                        val context = listener.context
                        // Kind 0 casts the listener's fragment to HomeFragment, and every other
                        // kind casts it to BatteryFragment. The caller must pair kind with the
                        // matching fragment type, or the cast throws ClassCastException.
                        when (kind)
                        {
                            0 ->
                            {
                                AppUtils.openUsageAccessSettings(context, (fragment as HomeFragment).requestPermissionLauncher)
                            }
                            else ->
                            {
                                AppUtils.openUsageAccessSettings(context, (fragment as BatteryFragment).requestPermissionLauncher)
                            }
                        }
                    }
                    dialog.dismiss()
                }
            }
            0x1 ->
            {
                val pState = this.mPermissionState
                if (pState != null)
                {
                    // read mPermissionState.dialog
                    val dialog = pState.dialog
                    // Cancel only closes the dialog and reports nothing to the listener.
                    dialog.dismiss()
                }
            }
        }
    }
    companion object
    {
        val viewIdMap: SparseIntArray
        init {
            viewIdMap = SparseIntArray()
            viewIdMap.put(IdResources.title, 4)
        }
    }
}
