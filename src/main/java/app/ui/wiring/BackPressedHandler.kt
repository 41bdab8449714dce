/*
 * Turns a back-press callback into a navigation pop on the owner fragment's NavController. kind
 * picks the fragment class that owner is cast to: 0 is CleanFragment, 1 CloseFragment, 2
 * AppDetailsFragment, 3 BatteryFragment and 4 SpeakerFragment, and any other value means
 * PrivacyFragment.
 */
package app.ui.wiring

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseBindingFragment
import com.renvino.jgexy.ui.clean.CleanFragment
import com.renvino.jgexy.ui.clean.CloseFragment
import com.renvino.jgexy.ui.home.app.AppDetailsFragment
import com.renvino.jgexy.ui.home.battery.BatteryFragment
import com.renvino.jgexy.ui.home.speaker.SpeakerFragment
import com.renvino.jgexy.ui.web.PrivacyFragment

/** 返回键回调：按 kind 取对应 Fragment 的 NavController 出栈。 */
class BackPressedHandler(val owner: BaseBindingFragment<*>, val kind: Int) :
    (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        onBackPressed(callback)
    }

    fun onBackPressed(callback: OnBackPressedCallback) {
        // The callback argument is not read here. If kind does not match owner's real class, the
        // cast throws ClassCastException.
        when (kind) {
            0 -> (owner as CleanFragment).findNavController().popBackStack()
            1 -> (owner as CloseFragment).findNavController().popBackStack()
            2 -> (owner as AppDetailsFragment).findNavController().popBackStack()
            3 -> (owner as BatteryFragment).findNavController().popBackStack()
            4 -> (owner as SpeakerFragment).findNavController().popBackStack()
            else -> (owner as PrivacyFragment).findNavController().popBackStack()
        }
    }
}
