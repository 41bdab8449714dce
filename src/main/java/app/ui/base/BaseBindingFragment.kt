package app.ui.base

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * DataBinding Fragment 基类。
 *
 * 生命周期触发链：
 *   1. onCreate(savedInstanceState)            [final]
 *   2. onCreateView(inflater, container, ...)  [final]
 *        ├─ getLayoutId()     → 子类返回 fragment_xxx
 *        ├─ DataBindingUtil.inflate(inflater, layoutId, container, false)
 *        ├─ onBindingCreated()       钩子
 *        ├─ bindingVariables.forEach { setVariable(...) }
 *        ├─ mBinding.lifecycleOwner = viewLifecycleOwner
 *        ├─ onLifecycleBound()       钩子
 *        ├─ onBindingReady()         钩子
 *        └─ return mBinding.root
 *   3. onViewCreated(view, savedInstanceState)[final]  → onViewReady()
 *
 * onDestroy 阶段：丢弃 bindingVariables、mBinding.unbind()。
 *
 * onCreate、onCreateView 和 onViewCreated 都标记 final，
 * 子类通过钩子点注入生命周期差异。
 */
abstract class BaseBindingFragment<VB : ViewDataBinding> : Fragment() {

    /** DataBinding 实例，在 onCreateView 中通过 DataBindingUtil.inflate() 初始化。 */
    lateinit var mBinding: VB
    val binding: VB get() = mBinding

    /** 子类实现：返回 R.layout.xxx。 */
    abstract fun getLayoutId(): Int

    /**
     * 收集要绑定的变量 (id → value)。
     *
     * setVariable 要在 binding 创建好之后才能调用，所以“先收集再统一 set”。
     */
    var bindingVariables: SparseArray<Any>? = null

    /**
     * 注册要绑定到 layout 的变量。
     *
     * @param variableId 变量 ID（如 BR.viewmodel）
     * @param value 变量值（如 viewModel 实例）
     */
    fun setBindingVariable(variableId: Int, value: Any) {
        (bindingVariables ?: SparseArray<Any>().also { bindingVariables = it })
            .put(variableId, value)
    }

    /** 钩子：binding 已创建，变量尚未注入，lifecycle 还未绑定。 */
    open fun onBindingCreated() {}

    /** 钩子：变量已注入，lifecycleOwner 已绑定。 */
    open fun onLifecycleBound() {}

    /** 钩子：在返回 root 之前最后调用。 */
    open fun onBindingReady() {}

    /** 钩子：onViewCreated 时调用。 */
    open fun onViewReady() {}

    /**
     * Final with no extra work, so subclasses put their setup in the hooks instead.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * 创建视图：inflate binding，注入收集的变量，
     * 绑定 viewLifecycleOwner，依次调用各钩子，返回 root。
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutId = getLayoutId()
        // attachToParent is false because the fragment manager attaches the returned root itself.
        mBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)

        // 钩子：binding 创建好了
        onBindingCreated()

        // 把收集的变量注入 binding
        bindingVariables?.run {
            // Only variables registered before this point reach this binding. Later
            // setBindingVariable calls wait for the next onCreateView.
            for (i in 0 until size()) mBinding.setVariable(keyAt(i), valueAt(i))
        }

        // layout 内的 LiveData 订阅跟随 view 生命周期
        mBinding.setLifecycleOwner(viewLifecycleOwner)

        // Hook order is fixed: onLifecycleBound and onBindingReady both see the variables and the
        // lifecycle owner already set.
        onLifecycleBound()
        onBindingReady()

        return mBinding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * 销毁时丢弃 bindingVariables，并在 binding 已初始化时 unbind()。
     */
    override fun onDestroy() {
        super.onDestroy()
        // Cleared in onDestroy, not onDestroyView, so when a view is recreated from the back stack
        // the same variables are applied again to the new binding.
        bindingVariables = null
        // mBinding is unset if onCreateView never ran, so there is nothing to unbind.
        if (::mBinding.isInitialized) {
            mBinding.unbind()
        }
    }
}
