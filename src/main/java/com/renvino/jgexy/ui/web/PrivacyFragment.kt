/*
 * Shows a web page whose address arrives in the navigation arguments. navArgs and the ViewModel
 * are both lazy, so the arguments are first read and the ViewModel first created when
 * onLifecycleBound touches them. The URL goes through the ViewModel before it reaches the WebView,
 * which keeps the bound state and the loaded page in step.
 */
package com.renvino.jgexy.ui.web

import androidx.activity.addCallback
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavArgsLazy
import app.databinding.FragmentPrivacyBinding
import app.privacy.PrivacyFragmentArgs
import app.privacy.PrivacyViewModel
import app.privacy.PrivacyViewModelExtrasLambda
import app.privacy.PrivacyViewModelFactoryLambda
import app.privacy.PrivacyWebViewClient
import app.ui.base.BaseBindingFragment
import app.ui.wiring.BackPressedHandler
import app.ui.wiring.FragmentArgsProvider
import app.ui.wiring.ViewModelStoreOwnerProvider
import app.ui.wiring.ViewModelStoreProvider
import com.renvino.jgexy.R.layout as LayoutResources

/**
 * 加载并展示隐私政策网页的 WebView 页面。
 *
 * 业务流程：
 * 1. 通过 [navArgs] 获取导航传递的隐私政策地址；
 * 2. 将地址存入 [PrivacyViewModel]；
 * 3. 绑定 [PrivacyWebViewClient] 处理页面加载事件；
 * 4. 监听返回键。
 */
class PrivacyFragment : BaseBindingFragment<FragmentPrivacyBinding>() {

    /** 导航参数 */
    private val navArgs by NavArgsLazy(PrivacyFragmentArgs::class, FragmentArgsProvider(this, 9)::requireArguments)

    /**
     * ViewModel 绑定基础设施：
     * - [provider] 提供 ViewModelStoreOwner；
     * - [viewModel] 携带 URL 状态的 ViewModel。
     */
    private val provider = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelStoreOwnerProvider(FragmentArgsProvider(this, 10), 8)
    )
    val viewModel: PrivacyViewModel by createViewModelLazy(
        PrivacyViewModel::class,
        ViewModelStoreProvider(provider, 8),
        PrivacyViewModelExtrasLambda(provider),
        PrivacyViewModelFactoryLambda(this, provider)
    )

    /** 绑定隐私政策页布局：[LayoutResources.fragment_privacy] */
    override fun getLayoutId(): Int = LayoutResources.fragment_privacy

    /**
     * 生命周期绑定后初始化：
     * - 给 [FragmentPrivacyBinding.webView] WebView 设置自定义 [PrivacyWebViewClient]；
     * - 将导航传递的隐私政策地址写入 ViewModel。
     */
    override fun onLifecycleBound() {
        // Installed before loadUrl so the very first page load already reports its events to
        // PrivacyWebViewClient.
        binding.webView.webViewClient = PrivacyWebViewClient(this)
        viewModel.url.value = navArgs.privacyUrl
        // Loads from the ViewModel value just written, so the WebView and the bound URL start out
        // equal.
        binding.webView.loadUrl(viewModel.url.value)
    }

    /**
     * View 层就绪后注册物理返回键，由 [BackPressedHandler] 处理。
     */
    override fun onViewReady() {
        // Tied to viewLifecycleOwner, so each view instance registers its own callback and drops
        // it when destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = BackPressedHandler(this, 5)
        )
    }

    /** Binding 创建完成后，将 ViewModel 注入 dataBinding。 */
    override fun onBindingCreated() {
        setBindingVariable(10, viewModel)
    }
    companion object {
        const val RESERVED_FLAG = 0
    }
}
