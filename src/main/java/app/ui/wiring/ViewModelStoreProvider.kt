/*
 * Returns the ViewModelStore of the owner held in the lazy, which resolves that owner on the first
 * call and reuses it afterwards.
 */
package app.ui.wiring

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(val ownerLazy: Lazy<ViewModelStoreOwner>, val kind: Int) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return provideStore()
    }

    fun provideStore(): ViewModelStore {
        val owner = ownerLazy.value
        return owner.viewModelStore
    }
}
