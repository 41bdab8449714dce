/*
 * Handles the stop button in the fragment's app list and the return from the system app details
 * screen. A click on stop_btn stores the row index in currentTab and launches that package's
 * settings page through requestPermissionLauncher. When the result comes back, onActivityResult
 * refreshes that row's isRunning flag if lastTab is 0, then reloads data for lastTab in every
 * case.
 */
package app.details

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.renvino.jgexy.R.id as IdResources
import app.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.renvino.jgexy.data.AppUsageInfo
import com.renvino.jgexy.ui.home.app.AppDetailsFragment

class AppDetailsListener(
    private val fragment: AppDetailsFragment
) : ActivityResultCallback<ActivityResult>, OnItemChildClickListener {

    override fun onActivityResult(result: ActivityResult) {
        if (fragment.lastTab == 0) {
            with(fragment) {
                // The row is refreshed only when the list is non-empty, and currentTab must still
                // index a valid row, as set by the most recent stop click.
                adapter.data.takeIf { it.isNotEmpty() }?.let { data: MutableList<AppUsageInfo> ->
                    val item = data[currentTab]
                    item.isRunning = AppUtils.isUserPackageInstalled(item.pkgName)
                    adapter.notifyItemChanged(currentTab)
                }
            }
        }
        fragment.viewModel.loadData(fragment.lastTab)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        with(fragment) {
            if (view.id == IdResources.stop_btn) {
                val item = adapter.data[position] as AppUsageInfo
                currentTab = position
                val launcher = requestPermissionLauncher
                // Open the system details page of the app, if something can show it
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:" + item.pkgName)
                val appContext: Context = AppUtils.context
                    ?: throw IllegalStateException("AppUtils is not initialized. Please call AppUtils.init() in your Application's onCreate().")
                // If no activity resolves the intent, nothing is launched and onActivityResult
                // does not run for this click.
                if (intent.resolveActivity(appContext.packageManager) != null) {
                    launcher.launch(intent)
                }
            }
        }
    }
}
