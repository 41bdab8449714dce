/*
 * Handles each value a view model flow emits on behalf of a fragment. kind decides both which
 * fragment class target is cast to and how value is read, so a mismatched kind, target or value
 * type throws ClassCastException inside emit. Kinds 0 and 1 act on a CleanFragment's adapter and
 * navigation, and every other kind drives a NetworkFragment download through its view model.
 */
package app.ui.wiring

import android.util.Log
import androidx.navigation.fragment.findNavController
import app.download.NetworkCallbacks
import app.ui.base.BaseBindingFragment
import app.model.CleanFileInfo
import app.util.AppUtils
import com.renvino.jgexy.ui.clean.CleanFragment
import com.renvino.jgexy.ui.clean.CleanFragmentDirections
import com.renvino.jgexy.ui.home.network.NetworkFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * kind 0：刷新清理列表；kind 1：删除完成后跳转清理结果页；
 * 其他：按开始/停止状态启动或取消下载。
 */
class StateCollector(val target: BaseBindingFragment<*>, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // filterIsInstance drops nulls and any element that is not a CleanFileInfo. For
                // example, a list of three entries with one null gives the adapter two items.
                val list = value as List<*>
                (target as CleanFragment).let {
                    // setList copies, so the adapter never holds the emitted list itself.
                    it.adapter.setList(list.filterIsInstance<CleanFileInfo>())
                    it.adapter.notifyDataSetChanged()
                }
            }
            1 -> {
                val handled = value as Boolean
                (target as CleanFragment).run {

                    handled.let {
                        Log.i("createObserver", "isDeleteCompete = $it")
                        if (it) {
                            // The cleaned size is read at the moment of navigation and passed as
                            // the action argument. An emitted false does nothing.
                            val size = viewModel.cleanedSize.value

                            findNavController().navigate(CleanFragmentDirections.actionCleanFragmentToCleanCompleteFragment(size))

                        }
                    }
                }
            }
            else -> {
                val isStart = value as Boolean
                (target as NetworkFragment).run {
                    Log.i("", "error----_isStart$isStart")
                    isStart.let {
                        // True starts a download with callbacks tied to this fragment. False
                        // (stop, or a download that ended or failed) clears running, so the next
                        // tap starts again, and cancels it.
                        if (it) {
                            // When the fragment is detached, context is null and the toast is
                            // skipped, but the download still starts.
                            context?.let {
                                AppUtils.showToast(it, "please wait a moment")
                            }
                            viewModel.startDownload(
                                downloadUrl,
                                NetworkCallbacks(this, 0)

                            )
                        } else {
                            running = false
                            viewModel.cancelDownload()
                        }
                    }
                }
            }
        }
    }
}
