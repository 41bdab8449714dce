/*
 * Streams a URL with OkHttp inside a suspending call and writes the running byte count, percent
 * and per-second speed into the view model's state flows. The call is stored on the view model
 * before it runs, so cancelDownload can abort it. Any failure clears the downloading flag and
 * hands the exception to the callback on the main thread.
 */
package app.download

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * 下载任务，更新下载进度、字节数和速度
 */
class DownloadTask (
    private val url: String,
    private val viewModel: DownloadViewModel,
    private val onComplete: (java.lang.Exception) -> Unit
) {
    /**
     * 执行下载，出错时切回主线程回调
     */
    suspend fun run() {
        try {
            val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()

            val request = Request.Builder().url(url).build()
            val call = client.newCall(request)
            // Published before execute so that cancelDownload, on another thread, can cancel this
            // blocking request.
            viewModel.call = call
            // execute blocks the calling thread until the response headers arrive.
            val response = call.execute()

            if (!response.isSuccessful) {
                throw Exception("Failed to download file: ${response.message}")
            }

            val body = response.body ?: throw Exception("Empty response body")
            val contentLength = body.contentLength()
            val inputStream = body.byteStream()
            val buffer = ByteArray(8192)
            var bytesRead = 0
            var totalBytesRead = 0L
            var speedBytes = 0L
            var speedTime = System.currentTimeMillis()
            Log.i("","error----startTime" + "0")
            // Reads up to 8192 bytes per pass, and counts them only while downloadingView is true.
            // Otherwise it waits 500 ms before the next read, and bytes read in that pass are not
            // added to the totals.
            while ((inputStream.read(buffer).also { bytesRead = it }) != -1) {
                if(viewModel.downloadingView.value){
                    totalBytesRead += bytesRead

                    speedBytes += bytesRead
                    viewModel.bytesFlow.value = totalBytesRead
                    Log.i("","error----"  + "totalBytesRead" + totalBytesRead)
                    // OkHttp reports -1 for an unknown length, which gives a percent of -1. For
                    // example, 50000 of 200000 bytes gives 25.
                    val percent = if (contentLength > 0) {
                        ((totalBytesRead / contentLength.toDouble()) * 100).roundToInt()
                    } else {
                        -1
                    }
                    viewModel.percentFlow.value = percent

                    val currentTime = System.currentTimeMillis()
                    if (currentTime - speedTime > 1000) {
                        // Elapsed time is over 1000 ms here, so the whole-second divisor is at
                        // least 1. For example, 30000 bytes over 1500 ms gives 30000 per second.
                        viewModel.speedFlow.value = speedBytes / ((currentTime - speedTime) / 1000)
                        Log.i("","error----"  + "totalBytesRead" + viewModel.speedView.value + " " + speedBytes)
                        speedBytes = 0
                        speedTime = currentTime
                    }
                }else{
                    delay(500)
                }
            }

            inputStream.close()
            viewModel.downloadingFlow.value = false
            viewModel.downloading = false
        } catch (e: Exception) {
            viewModel.downloading = false
            // Switches to Main so the callback can touch views, such as showing a toast.
            withContext(Dispatchers.Main) { ErrorNotifier(onComplete, e).report() }
        }
    }
}
