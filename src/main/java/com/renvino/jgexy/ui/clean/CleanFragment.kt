/*
 * Runs a cache scan through a fragment-scoped CacheViewModel and wires the screen to it. The scan
 * starts when the lifecycle is bound. A notice collector and an event collector, each given this
 * fragment, run in lifecycleScope coroutines on the main thread. The layout reaches the fragment,
 * the CleanAdapter and the view model through binding variables set in onBindingCreated.
 */
package com.renvino.jgexy.ui.clean

import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import app.ui.base.BaseBindingFragment
import app.cache.CacheViewModel
import app.databinding.CleanFragmentBindingBase
import com.renvino.jgexy.R.layout as LayoutResources
import app.ui.wiring.CleanFragmentRef
import app.ui.wiring.CleanEventCollector
import app.ui.wiring.CleanNoticeCollector

import com.renvino.jgexy.ui.adapter.CleanAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CleanFragment : BaseBindingFragment<CleanFragmentBindingBase>() {
    val adapter = CleanAdapter()
    val viewModel: CacheViewModel by viewModels()


    override fun getLayoutId(): Int {
        return LayoutResources.fragment_clean
    }

    override fun onLifecycleBound() {

        // 扫描缓存
        context?.let { context ->
            viewModel.scanCache(context)
        }

        adapter.setOnItemChildClickListener { adapter, view, position ->

        }
    }

    override fun onBindingReady() {
        // Separate launches keep one collector from delaying the other if it suspends, and
        // lifecycleScope cancels both when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            CleanNoticeCollector(this@CleanFragment).collectNotices()
        }
        lifecycleScope.launch(Dispatchers.Main) {
            CleanEventCollector(this@CleanFragment).collectEvents()
        }
    }

    override fun onBindingCreated() {
        setBindingVariable(4, CleanFragmentRef(this))
        setBindingVariable(1, adapter)
        setBindingVariable(10, viewModel)
    }

    override fun onViewReady() {
        // The callback is added disabled, so back presses get default handling until it is
        // enabled. It is tied to viewLifecycleOwner and removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            false
        ) {
            findNavController().navigateUp()
        }
    }

    /**
     * Equals AppUsageInfo's default dataType, which that class returns as itemType.
     */
    companion object{
        const val defaultType = 0
    }
}
