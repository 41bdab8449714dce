/*
 * A callback object whose behaviour is picked by mode. Mode 0 treats its argument as a download
 * failure, shows a toast when the fragment still has a context and clears downloadingFlow. Every
 * other mode pops the navigation back stack.
 */
package app.download

import android.util.Log
import androidx.navigation.fragment.findNavController
import app.util.AppUtils
import com.renvino.jgexy.ui.home.network.NetworkFragment

class NetworkCallbacks(
    val fragment: NetworkFragment,
    val mode: Int
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (mode) {
            0 -> {
                val exception: Exception = it as Exception
                Log.i("", "error----" + exception.message)
                fragment.context?.let { AppUtils.showToast(it, "Test Fail") }
                fragment.viewModel.downloadingFlow.value = false
            }
            else -> {
                fragment.findNavController().popBackStack()
            }
        }
    }
}
