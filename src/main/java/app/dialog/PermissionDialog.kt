/*
 * Shows the permission reminder dialog. The window is centered and sized to fill the screen. The
 * binding gets a PermissionDialogState built from this dialog and a title from the
 * cache_permissions_remind string.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import app.cache.DialogListener
import app.databinding.PermissionDialogBinding
import app.ui.base.BaseBindingDialog
import com.renvino.jgexy.R.layout as LayoutResources
import com.renvino.jgexy.R.string as StringIds
import com.renvino.jgexy.R.style as Styles

class PermissionDialog(context: Context, val listener : DialogListener) : BaseBindingDialog(context, Styles.CustomDatePickerDialog){

    private var message : String = ""

    init {
        message = context.getString(StringIds.cache_permissions_remind)
        window!!.setGravity(Gravity.CENTER)
        // MATCH_PARENT in both dimensions makes the window cover the screen, so centering only
        // matters if the layout inside is smaller.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
    }


    override fun getLayoutId(): Int {
        return LayoutResources.dialog_permissions
    }

    /**
     * The binding is cast as nullable, so a null binding makes both setters do nothing rather than
     * throw.
     */
    override fun setupViews() {
        (binding as PermissionDialogBinding?)?.setPermissionState(PermissionDialogState(this))
        (binding as PermissionDialogBinding?)?.setTitle(message)
    }

}
