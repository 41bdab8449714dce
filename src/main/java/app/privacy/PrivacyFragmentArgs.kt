/*
 * Reads the privacyUrl navigation argument from a Bundle into a typed holder, failing fast when
 * the argument is absent or null.
 */
package app.privacy

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class PrivacyFragmentArgs(
    val privacyUrl: String
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): PrivacyFragmentArgs {
            // Sets the class loader on the bundle before any value is read from it.
            bundle.classLoader = PrivacyFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("privacyUrl")) {
                throw IllegalArgumentException(
                    "Required argument \"privacyUrl\" is missing and does not have an android:defaultValue"
                )
            }
            // A key that is present but holds null passes the check above and is rejected here.
            return PrivacyFragmentArgs(
                bundle.getString("privacyUrl")
                    ?: throw IllegalArgumentException(
                        "Argument \"privacyUrl\" is marked as non-null but was passed a null value."
                    )
            )
        }
    }
}
