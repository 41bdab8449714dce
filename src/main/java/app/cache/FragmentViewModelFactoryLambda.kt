/*
 * Gives the default ViewModelProvider.Factory for a fragment's ViewModel. The lazy owner is
 * resolved only when this is invoked, and that owner's default factory is used if it has one;
 * otherwise the fragment's own default factory is used.
 */
package app.cache

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Lambda to calculate a default factory for ViewModel construction
private class FragmentViewModelFactoryLambda(
                private val fragment: Fragment,
                private val ownerLazy: Lazy<ViewModelStoreOwner>,
): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
