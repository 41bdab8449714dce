package app.ui.wiring

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModelStoreOwner

internal class FragmentViewModelFactoryLambda(
    val fragment:Fragment,
    val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> Factory {

    override fun invoke(): Factory {
        // Reading the lazy here rather than in the constructor defers resolving the owner until a
        // factory is actually requested.
        val owner = viewModelLazy.value
        // Prefer the owner's own factory, else fall back to the fragment's default one
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }

}
