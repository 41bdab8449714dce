package app.cache

import app.dialog.PermissionDialog
import app.navigation.BatteryTarget
import app.util.AppUtils
import com.renvino.jgexy.ui.home.HomeFragment

/**
 * The home screen's clean entry: without usage-access permission it shows the permission dialog,
 * otherwise it opens the clean screen.
 */
class HomeEventCallback(@JvmField val fragment: HomeFragment) {
    fun onAction() {
        val ctx = fragment.context ?: return
        if (!AppUtils.hasUsageStatsPermission(ctx)) {
            if (fragment.permissionDialog == null) {
                fragment.permissionDialog = PermissionDialog(ctx, DialogListener(ctx, fragment, 0))
            }
            fragment.permissionDialog?.show()
        } else {
            AppUtils.navigateTo(fragment, BatteryTarget.HOME_TO_CLEAN)
        }
    }
}
