/*
 * Deletes every checked file reached through the shared CleanFileInfo iterator, then waits one
 * second and runs MediaScanAction on the main thread. Any exception ends the pass at that point,
 * skips the media scan, and is only logged.
 */
package app.cache

import android.content.Context
import android.util.Log
import app.model.CleanFileInfo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class FileDeleter(
    private val infos: Iterator<CleanFileInfo>,
    private val viewModel: CacheViewModel,
    private val context: Context,
) {

    suspend fun delete() {
        try {
            while (infos.hasNext()) {
                synchronized(infos) {
                    val item = infos.next()
                    if (item.isChecked) {
                        Log.i("", "info.path---" + item.path)
                        item.path?.let { path ->
                            val file = File(path)
                            // Null paths and files that do not exist are passed over, and the
                            // result of delete() is not checked.
                            if (file.exists()) {
                                file.delete()
                            }
                        }
                    }
                }
            }
            delay(1000)
            withContext(Dispatchers.Main) {
                MediaScanAction(context, viewModel).run()
            }
        } catch (e: Exception) {
            Log.e("DeleteError", "Error during delete operation: $e")
        }
    }
}
