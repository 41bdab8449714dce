package app.details

import com.renvino.jgexy.ui.home.app.AppDetailsFragment

/** The app usage screen as its binding's back and calendar buttons reach it. */
class AppDetailsActions(val fragment: AppDetailsFragment)
