package app.ui.wiring

import com.renvino.jgexy.ui.clean.CleanFragment

/** The clean screen as its binding and the included scanner reach it. */
class CleanFragmentRef(@JvmField val fragment: CleanFragment)
