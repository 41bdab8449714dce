/*
 * Binds an app-details screen to a DetailsViewModel, an AppDetailsActions and an AppDetailAdapter,
 * and turns taps on its back and calendar buttons into navigation or a time-filter dialog. A
 * setter call or a watched StateFlow emission ORs a bit into mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the lock and pushes only the affected
 * values into the views. The view model's loading and timeText flows are registered as observed
 * fields 0 and 1, so their emissions come back through onFieldChange. Button taps reach onClick
 * through ClickListener objects carrying source ids 1 and 2.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import callback.ClickHandler
import app.callback.ClickListener
import com.google.android.material.tabs.TabLayout
import com.renvino.jgexy.ui.adapter.AppDetailAdapter
import app.details.AppDetailsActions
import app.details.DetailsViewModel
import app.details.TimeDataUpdater
import app.dialog.TodayYesterdayDialog as TimeFilterDialog
import com.renvino.jgexy.R.id as IdResources
import com.renvino.jgexy.R.style as Styles

class AppDetailsBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : AppDetailsBindingBase(bindingComponent, root, bindings[1] as ImageView, bindings[3] as TextView, bindings[9] as TabLayout, bindings[2] as RelativeLayout, bindings[4] as RecyclerView), ClickHandler {
    val contentContainer: LinearLayout
    /**
     * Pending-change bits: 1 loading, 2 timeText, 4 view model, 8 actions, 16 adapter, 32 full
     * refresh. Every read and write of this field happens under synchronized(this).
     */
    var mDirtyFlags: Long = -1
    val calendarButtonAndroidViewViewOnClickListener: ClickListener
    val backButtonAndroidViewViewOnClickListener: ClickListener
    /**
     * Asks mapBindings for 11 slots: the views found by binding tag, plus the five ids in
     * viewIdMap, which get the fixed slots 6 to 10.
     */
    constructor(root: View, viewBinding: DataBindingComponent?) : this(viewBinding, root, ViewDataBinding.mapBindings(viewBinding, root, 11, null, viewIdMap))

    init {
        // Once the views are captured, their binding tags are cleared, and setRootTag gives the
        // root this binding's tag.
        this.backButton.setTag(null)
        this.titleText.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        this.contentContainer = bindings[5] as LinearLayout
        this.contentContainer.setTag(null)
        this.calendarButton.setTag(null)
        this.recyclerView.setTag(null)
        setRootTag(root)
        // Source id 2 sends calendar taps to onClick, and source id 1 sends back taps there.
        calendarButtonAndroidViewViewOnClickListener = ClickListener(this, 2)
        backButtonAndroidViewViewOnClickListener = ClickListener(this, 1)
        // Starts from the full-refresh bit, so the first executeBindings sets every view and
        // listener.
        invalidateAll()
    }
    override fun invalidateAll()
    {
        synchronized(this)
        {
            // This assigns rather than ORs. Bit 32 alone is in every mask of executeBindings, so
            // any other pending bits would add nothing.
            mDirtyFlags = 32
        }
        requestRebind()
    }
    override fun hasPendingBindings(): Boolean {
        synchronized(this)
        {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Runs when a flow registered in executeBindings emits. Only fieldId 0 counts: it marks the
     * matching bit for the next pass, and any other id returns false with nothing scheduled.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean
    {
        when (localFieldId) {
            // viewModel.loading
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 1L
                    }
                    return true
                }
                return false
            }
            // viewModel.timeText
            1 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 2L
                    }
                    return true
                }
                return false
            }
            else -> return false
        }
    }
    override fun setVariable(variableId: Int, variable: Any?): Boolean
    {
        if (10 == variableId)
        {
            // Variable id 10. A new view model may carry different flows, so bit 4 makes the next
            // pass read and register both flows again.
            this.mViewModel = variable as DetailsViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
            }
            notifyPropertyChanged(10)
            super.requestRebind()
        }
        else if (4 == variableId)
        {
            // Variable id 4. Bit 8 is in no mask of executeBindings, because onClick reads
            // mActions only when a button is tapped.
            this.mActions = variable as AppDetailsActions?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 8L
            }
            notifyPropertyChanged(4)
            super.requestRebind()
        }
        else if (1 == variableId)
        {
            // Variable id 1. Bit 16 reaches the recyclerView.setAdapter step through mask 0x30.
            this.mAdapter = variable as AppDetailAdapter?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 16L
            }
            notifyPropertyChanged(1)
            super.requestRebind()
        }
        else
        {
            return false
        }
        return true
    }

    /**
     * Copies and clears the dirty bits inside the lock. A change that arrives during the pass then
     * sets fresh bits for the next pass instead of being wiped.
     */
    override fun executeBindings() {
        var timeTextGetValue: String? = null
        var contentContainerAndroidVisibility: Int = 0
        var dirtyFlags: Long
        synchronized(this)
        {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = mViewModel
        val adapter = mAdapter
        // Mask 0x27 means loading, timeText, view model or full refresh. For example, a pass with
        // only bit 16 (adapter) skips both flow reads.
        if (dirtyFlags and 0x27.toLong() != 0L)
        {
            if (dirtyFlags and 0x25.toLong() != 0L)
            {
                val mViewModelLoading = viewModel?.loading
                // Registers this flow as observed field 0, so its emissions reach onFieldChange.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, mViewModelLoading)
                // safeUnbox turns a missing view model, flow or value into false, so the content
                // container stays VISIBLE (0).
                val booleanGetValue = safeUnbox(mViewModelLoading?.value)
                dirtyFlags = dirtyFlags or if (booleanGetValue) 128L else 64L
                if (booleanGetValue)
                {
                    // Hides the content while loading.
                    contentContainerAndroidVisibility = View.GONE
                }
            }
            if (dirtyFlags and 0x26.toLong() != 0L)
            {
                val timeText = viewModel?.timeText
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, timeText)
                // With no view model or flow, timeTextGetValue stays null and null is handed to
                // the title text.
                if (timeText != null)
                {
                    // read timeText.getValue()
                    timeTextGetValue = timeText.value
                }
            }
        }
        // Only a full refresh installs the listeners. They read mActions when tapped, so they
        // never need replacing.
        if (dirtyFlags and 0x20.toLong() != 0L)
        {
            backButton.setOnClickListener(backButtonAndroidViewViewOnClickListener)
            calendarButton.setOnClickListener(calendarButtonAndroidViewViewOnClickListener)
        }
        if (dirtyFlags and 0x26.toLong() != 0L)
        {
            TextViewBindingAdapter.setText(titleText, timeTextGetValue)
        }
        if (dirtyFlags and 0x25.toLong() != 0L)
        {
            // read (loadingGetValue) ? (8) : (0)
            this.contentContainer.setVisibility(contentContainerAndroidVisibility)
        }
        // Mask 0x30 means the adapter changed or a full refresh is due. A null adapter is passed
        // to the RecyclerView as it is.
        if (dirtyFlags and 0x30.toLong() != 0L)
        {
            recyclerView.setAdapter(adapter)
        }
    }
    /**
     * The source ids match those given to the ClickListener fields in init. When no actions object
     * is set, a tap does nothing.
     */
    override fun onClick(sourceId: Int)
    {
        when (sourceId)
        {
            0x1 ->
            {
                // read mActions
                val actions = mActions
                // Back pops the fragment's navigation back stack.
                if (actions != null)
                {
                    // read mActions.fragment
                    actions.fragment.findNavController().popBackStack()
                }
            }
            0x2 ->
            {
                // read mActions
                val actions = mActions
                if (actions != null)
                {
                    // read mActions.fragment
                    val fragment = actions.fragment
                    // The dialog is built once and kept in fragment.timeFilterDialog, and later taps
                    // reuse it.
                    if (fragment.timeFilterDialog == null)
                    {
                        // Without an attached context the dialog is not built, and the show call
                        // below then finds nothing to show.
                        val context = fragment.context
                        if (context != null)
                        {
                            // The helper wraps the fragment and is handed to the dialog as its
                            // helper.
                            val updater = TimeDataUpdater(fragment)
                            val dialog = TimeFilterDialog(context, Styles.CustomDatePickerDialog)
                            dialog.helper = updater
                            dialog.setCancelable(true)
                            // The window fills the screen with its content anchored at the bottom.
                            dialog.window!!.setGravity(Gravity.BOTTOM)
                            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            fragment.timeFilterDialog = dialog
                        }
                    }
                    // read mActions.fragment.timeFilterDialog
                    fragment.timeFilterDialog?.show()
                }
            }
        }
    }
    companion object
    {
        // Gives layout ids of views without a binding tag fixed slots in the bindings array. Slot
        // 9 is the TabLayout passed to the base class.
        val viewIdMap: SparseIntArray
        init {
            viewIdMap = SparseIntArray()
            viewIdMap.put(IdResources.status_bar_holder, 6)
            viewIdMap.put(IdResources.top_cons, 7)
            viewIdMap.put(IdResources.clean_up_tr, 8)
            viewIdMap.put(IdResources.tabLayout, 9)
            viewIdMap.put(IdResources.calendar_img, 10)
        }
    }
}
