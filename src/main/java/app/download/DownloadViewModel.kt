/*
 * Holds download state as MutableStateFlows and starts or cancels a DownloadTask. Each View
 * property and alias refers to the same flow instance as its Flow field, so a write through any of
 * these names reaches all collectors. The plain downloading flag, not the flow, decides whether
 * cancelDownload acts.
 */
package app.download

import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.Call

class DownloadViewModel : BaseViewModel() {
    var job: Job? = null
    var downloading: Boolean = false
    var call: Call? = null
    val percentFlow = MutableStateFlow(0)
    val percentView = percentFlow
    val bytesFlow = MutableStateFlow(0L)
    val bytesView = bytesFlow
    val speedFlow = MutableStateFlow(0L)
    val speedView = speedFlow
    val downloadingFlow = MutableStateFlow(false)
    val downloadingView = downloadingFlow

    // The names the screen's binding reads.
    val running = downloadingFlow
    val runningState = downloadingFlow
    val speed = speedFlow
    val progress = percentFlow
    val downloaded = bytesFlow

    /** Runs a DownloadTask for [url] off the main thread; [onError] gets its failure. */
    fun startDownload(url: String, onError: (Exception) -> Unit) {
        downloading = true
        // Uses Dispatchers.IO because the task does blocking network reads. The Job is kept for
        // cancelDownload.
        job = viewModelScope.launch(Dispatchers.IO) { DownloadTask(url, this@DownloadViewModel, onError).run() }
    }

    fun cancelDownload() {
        if (downloading) {
            // 取消时重置下载状态和已下载字节数，并取消请求与任务
            downloadingFlow.value = false
            bytesFlow.value = 0L
            // Cancelling the call makes the blocked read fail, which ends the task through its
            // catch block.
            call?.cancel()
            job?.cancel()
        }
    }
}
