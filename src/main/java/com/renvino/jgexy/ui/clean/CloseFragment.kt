/*
 * Fills a fragment-scoped CacheViewModel with figures for the layout. These are the cache size
 * from navigation arguments, that size as a percentage of external storage, used and total storage
 * bytes, and total and available RAM. Because viewModels() gives this fragment its own instance,
 * the cache total arrives through args rather than from the scanning fragment's view model. All
 * values are computed once in onBindingReady. onBindingCreated hands a CloseEventHandler and the
 * view model to the binding.
 */
package com.renvino.jgexy.ui.clean

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.util.Log

import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.ui.base.BaseBindingFragment
import app.cache.CacheViewModel
import app.databinding.FragmentSplashBinding
import com.renvino.jgexy.R.layout as LayoutResources
import app.util.AppUtils
import app.ui.wiring.CacheFragmentArgs
import app.ui.wiring.CloseFragmentRef as CloseEventHandler

class CloseFragment : BaseBindingFragment<FragmentSplashBinding>() {
// 页面关闭控制器
    private val args: CacheFragmentArgs by navArgs()
    private val viewModel: CacheViewModel by viewModels()


    override fun onBindingReady() {
        Log.i("", "createObserver----${args.cacheTotal}")
        viewModel.cacheSize.value = args.cacheTotal

        // 获取SD卡的根目录
        val sdCardRoot = Environment.getExternalStorageDirectory()
        // Stays 0 when the storage root is not a directory; otherwise it is block size times block
        // count.
        var totalStorageSpace: Long = 0

        // 检查SD卡是否挂载
        if (sdCardRoot.isDirectory) {
            // 创建StatFs对象进行磁盘状态查询
            val sdStats = StatFs(sdCardRoot.path)
            sdStats.blockSizeLong.let {  // 文件系统的块大小
                totalStorageSpace = it * sdStats.blockCountLong  // 计算总容量
            }
        }

        // Uses Long integer math: a 2,000,000,000-byte cache on 64,000,000,000 bytes gives
        // 200,000,000,000 / 64,000,000,000 = 3, plus 5, stored as "8".
        viewModel.cachePercent.value = "${args.cacheTotal * 100 / totalStorageSpace + 5}"

        val globalStats = StatFs(Environment.getExternalStorageDirectory().getPath());
        var totalSpace =  totalStorageSpace
        // Available blocks times block size gives free bytes, and used space is the total minus
        // that.
        var availableSpace =  globalStats.availableBlocksLong * globalStats.blockSizeLong
        var usedSpace =  totalSpace - availableSpace

        viewModel.usedStorage.value = usedSpace
        viewModel.totalStorage.value = totalSpace


        // 获取Context对象
        val context = AppUtils.appContext
            ?: throw IllegalStateException("AppUtils is not initialized. Please call AppUtils.init() in your Application's onCreate().")

        // The context comes from AppUtils, so this throws unless AppUtils.init has already run, as
        // MyApp.onCreate does.
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // The same MemoryInfo is filled here and refilled below, so the used figure comes from the
        // second reading.
        var mi = ActivityManager.MemoryInfo()
        am.getMemoryInfo(mi)
        var totalMemory = mi.totalMem
        val memoryContext = AppUtils.appContext
            ?: throw IllegalStateException("AppUtils is not initialized. Please call AppUtils.init() in your Application's onCreate().")
        // Used RAM: totalMem − availMem.
        var usedMemory = (memoryContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .let {
                it.getMemoryInfo(mi)
                mi.totalMem - mi.availMem
            }

        viewModel.totalMemory.value = totalMemory
        // Total minus used leaves availMem from the second reading. For example, 8 GiB total and 3
        // GiB free store 3 GiB, and the percentage below is 100 * 3 / 8 = 37 after integer
        // division.
        viewModel.availableMemory.value = totalMemory - usedMemory

        viewModel.availablePercent.value = "${100 * (totalMemory - usedMemory) / totalMemory}"



    }

    override fun getLayoutId(): Int {
        return LayoutResources.fragment_close
    }

    override fun onLifecycleBound() {
    }

    override fun onBindingCreated() {
        setBindingVariable(3, CloseEventHandler(this))
        setBindingVariable(10, viewModel)
    }

    override fun onViewReady() {
        // Added disabled, so back presses keep default handling until it is enabled; when enabled
        // it navigates up.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            false
        ) {
            findNavController().navigateUp()
        }
    }
}
