package app.util

/** Motion settings; timing picks the motion strategy (AppUtils.createMotionStrategy). */
class MotionSpec(val timing: Int)

/** The size a motion strategy lays a sheet out at. */
class SheetLayout {
    var width = 0f
    var height = 0f
}

class DefaultMotionStrategy : AppUtils() {
    override fun computeLayout(width: Float, height: Float, sheetLayout: SheetLayout) {
        sheetLayout.width = width
        sheetLayout.height = height
    }
}

class AlternateMotionStrategy : AppUtils() {
    override fun computeLayout(width: Float, height: Float, sheetLayout: SheetLayout) {
        sheetLayout.width = height
        sheetLayout.height = width
    }
}
