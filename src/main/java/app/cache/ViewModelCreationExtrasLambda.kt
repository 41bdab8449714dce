/*
 * Supplies the creation extras for building a ViewModel. The lazy owner is resolved only when this
 * is invoked, and its default extras are used if it has a default factory; otherwise
 * CreationExtras.Empty is used.
 */
package app.cache

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Lambda to compute the creation extras from an owner
private class ViewModelCreationExtrasLambda(
                private val ownerLazy: Lazy<ViewModelStoreOwner>
): ()-> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
