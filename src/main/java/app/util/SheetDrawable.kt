package app.util

/** Drawable state that AppUtils.updateElevation reads and refreshes. */
open class SheetDrawable {
    val drawableState = SheetShapeState()
    var elevation = 0f

    /** Recomputes the drawable's elevation from its parents' elevation. */
    open fun refreshElevation() {
        elevation = drawableState.parentElevation
    }
}

class SheetShapeState {
    var elevationOverlay: ElevationOverlay? = null
    var parentElevation = 0f
}

class ElevationOverlay(val enabled: Boolean)
