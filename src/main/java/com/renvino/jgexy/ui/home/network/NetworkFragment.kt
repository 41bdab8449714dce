/*
 * Runs the download test screen: the fragment builds a DownloadViewModel through a lazily created
 * store-owner provider, binds it and a NetworkFragmentHolder into data binding, and starts a
 * StateCollector coroutine once binding is ready. A back-press callback follows the view
 * lifecycle, and any running download is cancelled when the view is destroyed.
 */
package com.renvino.jgexy.ui.home.network

import androidx.activity.addCallback
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.databinding.FragmentNetworkBinding
import app.download.DownloadViewModel
import app.download.NetworkCallbacks
import app.download.NetworkFragmentHolder
import app.download.StateCollector
import app.download.ViewModelExtrasLambda
import app.download.ViewModelFactoryLambda
import app.ui.base.BaseBindingFragment
import app.ui.wiring.FragmentArgsProvider
import app.ui.wiring.ViewModelStoreOwnerProvider
import app.ui.wiring.ViewModelStoreProvider
import kotlinx.coroutines.launch
import com.renvino.jgexy.R.layout as LayoutResources

/**
 * 网络测试（下载测试）页面
 * [getLayoutId] 直接返回 [LayoutResources.fragment_network_test]。
 */
class NetworkFragment : BaseBindingFragment<FragmentNetworkBinding>() {

    /**
     * Shared by the store, extras and factory producers below so all three resolve the same owner;
     * NONE skips locking, so it must only be first read from one thread.
     */
    private val provider = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelStoreOwnerProvider(FragmentArgsProvider(this, 6), 5)
    )
    val viewModel: DownloadViewModel by createViewModelLazy(
        DownloadViewModel::class,
        ViewModelStoreProvider(provider, 5),
        ViewModelExtrasLambda(provider),
        ViewModelFactoryLambda(this, provider)
    )
    var running = false

    /**
     * bytes=10485760 asks for 10 × 1024 × 1024 bytes, which is a 10 MiB payload per test. The
     * system property jgexy.download.url points the test at another server.
     */
    val downloadUrl: String = System.getProperty("jgexy.download.url")
        ?: "https://speed.cloudflare.com/__down?during=download&bytes=10485760"

    override fun getLayoutId(): Int = LayoutResources.fragment_network_test

    override fun onLifecycleBound() = Unit

    override fun onViewReady() {
        // Bound to viewLifecycleOwner, so the callback is removed with the view and a recreated
        // view registers a fresh one.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = NetworkCallbacks(this, 1)
        )
    }

    override fun onBindingCreated() {
        setBindingVariable(4, NetworkFragmentHolder(this))
        setBindingVariable(10, viewModel)
    }

    override fun onBindingReady() {
        // lifecycleScope follows the fragment rather than its view, so this coroutine is cancelled
        // only when the fragment itself is destroyed.
        lifecycleScope.launch { StateCollector(this@NetworkFragment).run() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the download together with the view, so a test does not keep running once its
        // screen is gone.
        viewModel.cancelDownload()
    }

    companion object {
        const val RESERVED_FLAG = 0
    }
}
