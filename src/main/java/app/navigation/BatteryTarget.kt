package app.navigation

/**
 * Navigation targets; AppUtils.navigateTo dispatches on the ordinal, so the order is fixed.
 */
enum class BatteryTarget {
    SPLASH_TO_HOME,
    HOME_TO_CLEAN,
    HOME_TO_SPEAKER,
    HOME_TO_NETWORK,
    HOME_TO_BATTERY,
    BATTERY_TO_APP
}
