/*
 * Shows the splash screen: it binds a SplashNavigator and a SplashViewModel into data binding and
 * copies a persisted first-launch flag into the ViewModel once the lifecycle is bound.
 */
package com.renvino.jgexy.ui.splash

import androidx.fragment.app.createViewModelLazy
import app.databinding.FragmentSplashBinding
import app.prefs.SharedPrefsProperty
import app.splash.FragmentViewModelFactoryLambda
import app.splash.SplashNavigator
import app.splash.SplashViewModel
import app.splash.ViewModelExtrasLambda
import app.ui.base.BaseBindingFragment
import app.ui.wiring.FragmentArgsProvider
import app.ui.wiring.ViewModelStoreOwnerProvider
import app.ui.wiring.ViewModelStoreProvider
import com.renvino.jgexy.R.layout as LayoutResources

class SplashFragment : BaseBindingFragment<FragmentSplashBinding>() {

    private val provider = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelStoreOwnerProvider(FragmentArgsProvider(this, 8), 7)
    )
    val viewModel: SplashViewModel by createViewModelLazy(
        viewModelClass = SplashViewModel::class,
        storeProducer = ViewModelStoreProvider(provider, 7),
        extrasProducer = ViewModelExtrasLambda(provider),
        factoryProducer = FragmentViewModelFactoryLambda(this, provider)
    )
    /**
     * Delegated to SharedPrefsProperty, constructed with true; reads and writes go through that
     * delegate instead of a backing field.
     */
    var isFirstLaunch by SharedPrefsProperty(true)

    override fun getLayoutId(): Int = LayoutResources.fragment_splash

    override fun onLifecycleBound() {
        // The ViewModel gets a copy, so later writes to isFirstLaunch do not change isFirstStart
        // by themselves.
        viewModel.isFirstStart.value = isFirstLaunch
    }

    override fun onBindingCreated() {
        setBindingVariable(4, SplashNavigator(this))
        setBindingVariable(10, viewModel)
    }
}
