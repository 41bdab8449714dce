/*
 * Supplies CreationExtras for a viewModels() delegate. The owner lazy is resolved only when invoke
 * runs, so the owner is looked up when the view model is first requested rather than when this
 * object is built.
 */
package app.download

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * viewModels() 的 CreationExtras 工厂，对宿主为
 * HasDefaultViewModelProviderFactory 时返回 defaultViewModelCreationExtras，否则返回 CreationExtras.Empty。
 */
class ViewModelExtrasLambda (private val viewModelLazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = viewModelLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
