package app.cache

import android.content.Context
import android.os.Environment
import android.os.StatFs
import androidx.lifecycle.viewModelScope
import app.model.CleanFileInfo
import app.ui.base.BaseViewModel
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Storage figures of the home screen, the cache scan and clean of the clean screen, and the
 * figures of the clean-complete screen. Several members are the same flow under the names that
 * the bindings and the scan use.
 */
class CacheViewModel : BaseViewModel() {
    @JvmField
    val storageTotal = MutableStateFlow("")
    @JvmField
    val storageUsage = MutableStateFlow("")
    @JvmField
    val displayValue = MutableStateFlow("")

    val scanProgress = MutableStateFlow(0)
    val progress = scanProgress
    val scanningPackage = MutableStateFlow<String?>(null)
    val cleanTxt = scanningPackage
    val cacheSize = MutableStateFlow(0L)
    val size = cacheSize
    val cleanedSize = cacheSize
    val cacheFiles = MutableStateFlow<List<CleanFileInfo>>(emptyList())
    val appListFlow = cacheFiles
    val deleteComplete = MutableStateFlow(false)
    val deleteCompleteFlow = deleteComplete
    val cleanable = MutableStateFlow(true)
    var isDeleting = false
    var cleaning: Boolean
        get() = isDeleting
        set(value) {
            isDeleting = value
        }

    val cachePercent = MutableStateFlow("")
    val usedStorage = MutableStateFlow(0L)
    val totalStorage = MutableStateFlow(0L)
    val totalMemory = MutableStateFlow(0L)
    val availableMemory = MutableStateFlow(0L)
    val availablePercent = MutableStateFlow("")

    /** Total and used external storage, and the used share in percent as the main figure. */
    fun calculateInfo() {
        val stats = StatFs(Environment.getExternalStorageDirectory().path)
        val total = stats.blockSizeLong * stats.blockCountLong
        val used = total - stats.availableBlocksLong * stats.blockSizeLong
        storageTotal.value = AppUtils.formatFileSize(total)
        storageUsage.value = AppUtils.formatFileSize(used)
        displayValue.value = if (total > 0) "${used * 100 / total}" else "0"
    }

    /** Scans the apps' caches off the main thread. */
    fun scanCache(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            CacheScanAction(context.applicationContext, this@CacheViewModel).scan()
        }
    }
}
