package battery.ui

import com.renvino.jgexy.ui.home.battery.BatteryFragment

/** The battery screen as its binding's back and detail buttons reach it. */
class BatteryClickHandler(val fragment: BatteryFragment)
