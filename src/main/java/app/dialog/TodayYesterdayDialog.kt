/*
 * Fills a time filter dialog with two labels, one for today and one for yesterday. Each label
 * formats a fresh Calendar reading as (year/month/day) into a string resource. The labels go into
 * the binding as subtitle and header, next to a TimeFilterState built from this dialog.
 */
package app.dialog

import android.content.Context
import app.databinding.TimeFilterDialogBinding
import app.details.TimeDataUpdater
import app.ui.base.BaseBindingDialog
import java.util.Calendar
import com.renvino.jgexy.R.layout as LayoutResources
import com.renvino.jgexy.R.string as StringIds

class TodayYesterdayDialog  (context: Context, themeResId: Int)  : BaseBindingDialog(context, themeResId) {


    var helper : TimeDataUpdater? = null

    /**
     * Both labels are assigned only inside setupViews, and reading either one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var todayTime: String
    lateinit var yesterdayTime : String

    override fun getLayoutId(): Int {
        return LayoutResources.dialog_time
    }

    override fun setupViews() {
        (binding as TimeFilterDialogBinding?)?.setTimeFilterState(TimeFilterState(this))
        run {
            val todayDate = Calendar.getInstance()
            val todayYear = todayDate[Calendar.YEAR]
            // Calendar.MONTH is zero-based, so March reads as 2 and becomes 3 here.
            val todayMonth = todayDate[Calendar.MONTH] + 1
            val todayDay = todayDate[Calendar.DATE]
            // Month and day are not zero-padded, so the fifth of March appears as year/3/5.
            todayTime = getContext().getString(StringIds.today_txt,"($todayYear/$todayMonth/$todayDay)")
        }
        run {
            val prevDate = Calendar.getInstance()
            // Subtracting one DATE rolls over month and year boundaries, so the first of January
            // yields the last day of December of the prior year.
            prevDate.add(Calendar.DATE, -1)
            val prevYear = prevDate[Calendar.YEAR]
            val prevMonth = prevDate[Calendar.MONTH] + 1
            val prevDay = prevDate[Calendar.DATE]
            yesterdayTime = getContext().getString(StringIds.yesterday_txt,"($prevYear/$prevMonth/$prevDay)")
        }
        (binding as TimeFilterDialogBinding?)?.setSubtitle(todayTime)
        (binding as TimeFilterDialogBinding?)?.setHeader(yesterdayTime)
    }


}
