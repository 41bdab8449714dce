/*
 * Supplies the ViewModelProvider.Factory for a lazily resolved store owner. It returns the owner's
 * default factory when the owner has one, and otherwise the fragment's default factory. Reading
 * lazy.value here resolves the owner.
 */
package app.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val lazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val stackOwner = lazy.value
        return if (stackOwner is HasDefaultViewModelProviderFactory) {
            stackOwner.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        } ?: fragment.defaultViewModelProviderFactory
    }
}
