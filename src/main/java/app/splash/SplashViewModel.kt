package app.splash

import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** isFirstStart is the stored first-start flag; the agreement row shows while it is set. */
class SplashViewModel : BaseViewModel() {
    val isFirstStart = MutableStateFlow(true)
    val showAgreement = isFirstStart
    val isAgreed = MutableStateFlow(false)
}
