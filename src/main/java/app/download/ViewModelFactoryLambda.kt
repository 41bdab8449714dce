/*
 * Supplies the ViewModelProvider.Factory for a viewModels() delegate and resolves the owner
 * lazily, at invoke time. The fragment fallback covers owners that expose no default factory, so a
 * factory is returned for any owner type.
 */
package app.download

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * viewModels() 的 Factory 工厂，对宿主为
 * HasDefaultViewModelProviderFactory 时返回它的 defaultViewModelProviderFactory，否则回退到 fragment 的默认 Factory。
 */
class ViewModelFactoryLambda (private val fragment: Fragment, private val viewModelLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = viewModelLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
