/*
 * Base dialog that shows a data-binding layout chosen by the subclass. Construction removes the
 * title bar, makes the window background transparent and sets a light dim behind the dialog. When
 * the dialog is first created, for example by show(), onCreate inflates getLayoutId() into
 * binding, makes its root the window content and then calls setupViews. So binding stays null
 * until that point.
 */
package app.ui.base

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.renvino.jgexy.R

/**
 * Dialog 基类。DataBinding 变体。
 *
 * 生命周期（由调用方 show()/dismiss()）：
 *   dialog.show()
 *     → onCreate(savedInstanceState)
 *          ├─ getLayoutId() → DataBindingUtil.inflate
 *          ├─ window.setContentView(...)
 *          └─ setupViews()   ← 子类钩子
 *
 * 构造时：无标题、透明窗口背景、dimAmount=0.2（背景稍暗）。
 */
abstract class BaseBindingDialog(
    context: Context,

    themeResId: Int
) : Dialog(context, themeResId) {

    var mContext: Context = context

    abstract fun getLayoutId(): Int
    abstract fun setupViews()
    var binding: ViewDataBinding? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        GradientDrawable().setColor(0)
        // 透明弹窗背景
        val w = window!!
        w.setBackgroundDrawableResource(R.drawable.transparent)
        mContext = context
        w.attributes.dimAmount = 0.2f
    }

    /**
     * This is final so every subclass keeps the order inflate, set content, then setupViews, which
     * means setupViews can rely on binding being set.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(mContext), getLayoutId(), null, false
        )
        window?.setContentView(binding?.root)
        setupViews()
    }
}
