/*
 * Chooses the ViewModelProvider.Factory for a view model lookup. It resolves the lazy owner and
 * uses that owner's default factory, or falls back to the fragment's own default factory when the
 * owner does not provide one.
 */
package app.ui.wiring

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    val fragment: Fragment,
    val viewModelLazy: Lazy<ViewModelStoreOwner>
) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return defaultFactory()
    }

    private fun defaultFactory(): ViewModelProvider.Factory {
        val owner = viewModelLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: this.fragment.defaultViewModelProviderFactory
    }
}
