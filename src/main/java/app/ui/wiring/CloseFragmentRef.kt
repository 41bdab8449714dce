package app.ui.wiring

import com.renvino.jgexy.ui.clean.CloseFragment

/** The clean-complete screen as its binding's back image and title reach it. */
class CloseFragmentRef(@JvmField val fragment: CloseFragment)
