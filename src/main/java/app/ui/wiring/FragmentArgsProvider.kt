/*
 * Serves as a source of either a fragment's arguments Bundle or the fragment itself.
 * requireArguments throws IllegalStateException when arguments is null, so kinds 1 and 9 fail for
 * a fragment created without arguments.
 */
package app.ui.wiring

import android.os.Bundle
import androidx.fragment.app.Fragment

/** kind 1 和 9 返回 Fragment 的 arguments，其余返回 Fragment 本身。 */
class FragmentArgsProvider(val fragment: Fragment, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            1, 9 -> requireArguments()
            else -> fragment
        }
    }

    fun requireArguments(): Bundle {
        val arguments = fragment.arguments
        if (arguments != null) {
            return arguments
        }
        throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
