package app.ui.base

import androidx.lifecycle.ViewModel

/** Common base of the screens' view models. */
open class BaseViewModel : ViewModel()
