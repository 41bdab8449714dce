package battery.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

// Supplies the owner's default creation extras, or empty extras when it has none
class ViewModelExtrasLambda(val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    /**
     * ownerLazy is read only here, so the owner is resolved when extras are first requested.
     */
    override fun invoke(): CreationExtras {
        val owner = ownerLazy.value
        val factory = owner as? HasDefaultViewModelProviderFactory
        return if (factory != null) factory.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
