package app.splash

import com.renvino.jgexy.ui.splash.SplashFragment

/** The splash screen as its binding's link and button reach it. */
class SplashNavigator(val fragment: SplashFragment)
