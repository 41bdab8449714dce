/*
 * Holds one required Long navigation argument, read from a Bundle under the key "cacheToal".
 * Equality and hashing depend only on that value.
 */
package app.ui.wiring

import android.os.Bundle
import androidx.navigation.NavArgs

class CacheFragmentArgs(val cacheTotal: Long): NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CacheFragmentArgs {
            bundle.classLoader = CacheFragmentArgs::class.java.classLoader
            val cacheTotal: Long
            // getLong returns 0 for an absent key, so this check is what separates a missing
            // argument, which throws, from a real zero.
            if (bundle.containsKey("cacheToal")) {
                cacheTotal = bundle.getLong("cacheToal")
            } else {
                throw java.lang.IllegalArgumentException("Required argument \"cacheToal\" is missing and does not have an android:defaultValue")
            }
            return CacheFragmentArgs(cacheTotal)
        }
    }

    /**
     * Two instances are equal exactly when their cacheTotal values match, consistent with hashCode
     * below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheFragmentArgs) return false
        if (cacheTotal != other.cacheTotal) return false
        return true
    }

    override fun hashCode(): Int {
        return cacheTotal.hashCode()
    }

    override fun toString(): String {
        return "CloseFragmentArgs(cacheToal=$cacheTotal)"
    }
}
