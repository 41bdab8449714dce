/*
 * Navigation action from splash to privacy that puts privacyUrl into the argument Bundle that
 * PrivacyFragmentArgs.fromBundle reads back.
 */
package app.splash

import android.os.Bundle
import androidx.navigation.NavDirections
import com.renvino.jgexy.R.id as IdResources

data class ActionSplashToPrivacy(
    private val privacyUrl: String = "https://docs.example/privacy-terms"
) : NavDirections {

    override val actionId: Int = IdResources.action_splash_to_privacy

    /**
     * A new Bundle is built on each read.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("privacyUrl", this.privacyUrl)
            return result
        }
}
