/*
 * Binds a time-filter dialog: a header text, a subtitle text, and six clickable views that either
 * pick a time range or close the dialog. setHeader, setSubtitle and setTimeFilterState mark bits
 * 1, 2 and 4 in mDirtyFlags and request a rebind. executeBindings copies the two strings and, on a
 * full pass (bit 8), attaches the click listeners. Each tap goes through a ClickListener with a
 * source id to onClick, which reads mTimeFilterState at that moment. onClick passes a label and a
 * millisecond value to the dialog's helper, then dismisses the dialog; when no state is set, taps
 * do nothing.
 */
package app.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import callback.ClickHandler
import app.callback.ClickListener
import app.dialog.TimeFilterState
import com.renvino.jgexy.R.string as StringIds
import java.util.Calendar

class TimeFilterDialogBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : TimeFilterDialogBindingBase(bindingComponent, root, bindings[5] as TextView, bindings[1] as TextView, bindings[3] as TextView, bindings[2] as TextView), ClickHandler
{
    val backdropLayout: LinearLayout
    val weekOptionView: View
    var mDirtyFlags: Long = -1
    val weekButtonAndroidViewViewOnClickListener: ClickListener
    val headerViewAndroidViewViewOnClickListener: ClickListener
    val subtitleViewAndroidViewViewOnClickListener: ClickListener
    val backdropLayoutAndroidViewViewOnClickListener: ClickListener
    val weekOptionViewAndroidViewViewOnClickListener: ClickListener
    val oneHourButtonAndroidViewViewOnClickListener: ClickListener
    // Six slots and no id map, so every view used here is found through its binding tag.
    constructor(root: View, viewBinding: DataBindingComponent?) : this(viewBinding, root, ViewDataBinding.mapBindings(viewBinding, root, 6, null, null))
    init {
        this.weekButton.setTag(null)
        this.backdropLayout = bindings[0] as LinearLayout
        this.backdropLayout.setTag(null)
        this.weekOptionView = bindings[4] as View
        this.weekOptionView.setTag(null)
        this.oneHourButton.setTag(null)
        this.headerView.setTag(null)
        this.subtitleView.setTag(null)
        setRootTag(root)
        // Source ids: 1 backdrop, 2 one-hour button, 3 subtitle, 4 header, 5 week option view, 6
        // week button.
        subtitleViewAndroidViewViewOnClickListener = ClickListener(this, 3)
        weekOptionViewAndroidViewViewOnClickListener = ClickListener(this, 5)
        backdropLayoutAndroidViewViewOnClickListener = ClickListener(this, 1)
        oneHourButtonAndroidViewViewOnClickListener = ClickListener(this, 2)
        weekButtonAndroidViewViewOnClickListener = ClickListener(this, 6)
        headerViewAndroidViewViewOnClickListener = ClickListener(this, 4)
        invalidateAll()
    }
    override fun invalidateAll() {
        synchronized(this)
        {
            // 8 is the full-refresh bit, and it is part of all three masks in executeBindings.
            mDirtyFlags = 8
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
        // Variable id 2 is the state, 9 is the subtitle string and 11 is the header string; any
        // other id is rejected with false.
        if (2 == variableId)
        {
            setTimeFilterState(variable as TimeFilterState?)
        } else if (9 == variableId) {
            setSubtitle(variable as String?)
        } else if (11 == variableId) {
            setHeader(variable as String?)
        } else {
            return false
        }
        return true
    }
    override fun setTimeFilterState(TimeFilterState: TimeFilterState?) {
        this.mTimeFilterState = TimeFilterState
        synchronized(this) {
            // Bit 4 is in no mask of executeBindings, because onClick reads the state only when a
            // view is tapped.
            mDirtyFlags = mDirtyFlags or 4L
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }
    override fun setSubtitle(Subtitle: String?) {
        this.mSubtitle = Subtitle
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(9)
        super.requestRebind()
    }
    override fun setHeader(Header: String?) {
        this.mHeader = Header
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(11)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }
    override fun executeBindings() {
        var Header: String?
        var Subtitle: String?
        val dirtyFlags: Long?
        synchronized(this)
        {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        Header = mHeader
        Subtitle = mSubtitle
        // Mask 9 means the header changed (1) or a full refresh is due (8), and mask 0xa means the
        // subtitle changed (2) or a full refresh is due. For example, calling only setSubtitle
        // leaves 0x2, so only the subtitle text is set.
        if (dirtyFlags!! and 9.toLong() != 0L)
        {
            TextViewBindingAdapter.setText(headerView, Header)
        }
        if (dirtyFlags and 0xa.toLong() != 0L)
        {
            TextViewBindingAdapter.setText(subtitleView, Subtitle)
        }
        // The listeners are attached once. They read the state at tap time, so a later
        // setTimeFilterState needs no new listeners.
        if (dirtyFlags and 8.toLong() != 0L)
        {
            weekButton.setOnClickListener(weekButtonAndroidViewViewOnClickListener)
            backdropLayout.setOnClickListener(backdropLayoutAndroidViewViewOnClickListener)
            weekOptionView.setOnClickListener(weekOptionViewAndroidViewViewOnClickListener)
            oneHourButton.setOnClickListener(oneHourButtonAndroidViewViewOnClickListener)
            headerView.setOnClickListener(headerViewAndroidViewViewOnClickListener)
            subtitleView.setOnClickListener(subtitleViewAndroidViewViewOnClickListener)
        }
    }
    override fun onClick(sourceId: Int)
    {
        when (sourceId)
        {
            // Tapping the backdrop closes the dialog without sending any range to the helper.
            0x1 ->
            {
                // read mTimeFilterState
                val state = mTimeFilterState
                if (state != null) {
                    // read mTimeFilterState.dialog
                    state.dialog.dismiss()
                }
            }
            // The week button and the week option view (source 5) behave the same way. Each sends
            // the week_txt label and 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, computed as a Long
            // because the last factor is a Long.
            0x6 ->
            {
                // read mTimeFilterState
                val state = mTimeFilterState
                if (state != null)
                {
                    // read mTimeFilterState.dialog
                    val dialog = state.dialog
                    // read mTimeFilterState.dialog.helper
                    val helper = dialog.helper
                    if (helper != null) {
                        // read mTimeFilterState.dialog.context
                        helper.updateTimeData(dialog.context.getString(StringIds.week_txt), 7 * 24 * 60 * 60 * 1000.toLong())
                    }
                    // The dialog is dismissed whether or not a helper is set.
                    dialog.dismiss()
                }
            }
            0x5 ->
            {
                // read mTimeFilterState
                val state = mTimeFilterState
                if (state != null)
                {
                    // read mTimeFilterState.dialog
                    val dialog = state.dialog
                    // read mTimeFilterState.dialog.helper
                    val helper = dialog.helper
                    if (helper != null) {
                        // read mTimeFilterState.dialog.context
                        helper.updateTimeData(dialog.context.getString(StringIds.week_txt), 7 * 24 * 60 * 60 * 1000.toLong())
                    }
                    dialog.dismiss()
                }
            }
            // Unlike the fixed spans sent by the other options, the subtitle sends the dialog's
            // todayTime label with the current time from Calendar as epoch milliseconds.
            0x3 ->
            {
                // read mTimeFilterState
                val state = mTimeFilterState
                if (state != null) {
                    // read mTimeFilterState.dialog
                    val dialog = state.dialog
                    // read mTimeFilterState.dialog.helper
                    val helper = dialog.helper
                    if (helper != null) {
                        val timeInMillis = Calendar.getInstance().timeInMillis
                        // read mTimeFilterState.dialog.todayTime
                        helper.updateTimeData(dialog.todayTime, timeInMillis)
                    }
                    dialog.dismiss()
                }
            }
            // One hour: the last_time_one_hour label with 60 * 60 * 1000 = 3,600,000 ms.
            0x2 ->
            {
                // read mTimeFilterState
                val state = mTimeFilterState
                if (state != null)
                {
                    // read mTimeFilterState.dialog
                    val dialog = state.dialog
                    // read mTimeFilterState.dialog.helper
                    val helper = dialog.helper
                    if (helper != null)
                    {
                        helper.updateTimeData(dialog.context.getString(StringIds.last_time_one_hour), 60 * 60 * 1000.toLong())
                    }
                    dialog.dismiss()
                }
            }
            // The header sends the dialog's yesterdayTime label with the current time moved back
            // one calendar day. Calendar.add rolls across month and year bounds, so on the 1st of
            // a month the value falls on the last day of the previous month.
            0x4 ->
            {
                // read mTimeFilterState
                val state = mTimeFilterState
                if (state != null)
                {
                    // read mTimeFilterState.dialog
                    val dialog = state.dialog
                    // read mTimeFilterState.dialog.helper
                    val helper = dialog.helper
                    if (helper != null) {
                        val yesterday = Calendar.getInstance()
                        // The time of day is kept, so the value is the same clock time one day
                        // earlier in the default time zone.
                        yesterday.add(Calendar.DAY_OF_MONTH, -1)
                        val timeInMillis = yesterday.timeInMillis
                        // read mTimeFilterState.dialog.yesterdayTime
                        helper.updateTimeData(dialog.yesterdayTime, timeInMillis)
                    }
                    dialog.dismiss()
                }
            }
        }
    }
}
