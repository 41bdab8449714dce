/*
 * Ends a delete pass. run clears isDeleting, asks the media scanner to rescan the external storage
 * root if that directory exists, and then sets deleteComplete to true. No callback is passed, so
 * the flag is set without waiting for the scan.
 */
package app.cache

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import android.util.Log

class MediaScanAction(
    private val context: Context,
    private val viewModel: CacheViewModel
) {

    suspend fun run() {
        viewModel.isDeleting = false
        if (Environment.getExternalStorageDirectory().exists()) {
            val path = arrayOf<String>(
                Environment.getExternalStorageDirectory().absolutePath
            )
            MediaScannerConnection.scanFile(
                context,
                path,
                null,
                null
            )
        }
        Log.i("createObserver", "isDeleteCompete 更新")
        viewModel.deleteComplete.value = true
    }
}
