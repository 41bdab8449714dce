package app.privacy

import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The privacy page's address, and whether the page has finished loading (hides the overlay). */
class PrivacyViewModel : BaseViewModel() {
    val url = MutableStateFlow("")
    @JvmField
    val overlayHidden = MutableStateFlow(false)
    val loaded = overlayHidden
}
