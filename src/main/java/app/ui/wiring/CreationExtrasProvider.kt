/*
 * Supplies CreationExtras for a view model lookup. It resolves the owner from the lazy on first
 * use and returns that owner's default extras, or CreationExtras.Empty when the owner has no
 * default factory.
 */
package app.ui.wiring

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(val viewModelLazy: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return creationExtras()
    }

    private fun creationExtras(): CreationExtras {
        val owner = viewModelLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
