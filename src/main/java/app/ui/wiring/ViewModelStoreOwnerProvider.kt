/*
 * Casts whatever the FragmentArgsProvider returns to ViewModelStoreOwner, so a kind that yields a
 * Bundle throws ClassCastException.
 */
package app.ui.wiring

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(val provider: FragmentArgsProvider, val kind: Int) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return provideOwner()
    }

    fun provideOwner(): ViewModelStoreOwner {
        return provider() as ViewModelStoreOwner
    }
}
