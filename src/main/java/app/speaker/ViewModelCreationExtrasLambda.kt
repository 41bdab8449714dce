package app.speaker

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the [CreationExtras] of the lazily resolved [ViewModelStoreOwner].
 */

class ViewModelCreationExtrasLambda(private val owner: Lazy<ViewModelStoreOwner>) :
    Function0<CreationExtras> {

    /**
     * Falls back to [CreationExtras.Empty] if the owner is not
     * a [HasDefaultViewModelProviderFactory].
    */

    override fun invoke(): CreationExtras =
        when (val owner = owner.value) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
            else -> CreationExtras.Empty
        }
}
