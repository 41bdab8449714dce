package app.callback

import android.view.View

/** Receives the source id of a bound view's click. */
interface ClickHandler {
    fun handleClick(sourceId: Int)
}

/** Receives the source id of a bound view's click. */
interface ClickCallback {
    fun onCallbackClick(sourceId: Int)
}

/** Click listener that hands its source id to a binding. */
class ClickListener(private val target: (Int) -> Unit, private val sourceId: Int) : View.OnClickListener {
    constructor(handler: ClickHandler, sourceId: Int) : this(handler::handleClick, sourceId)
    constructor(callback: ClickCallback, sourceId: Int) : this(callback::onCallbackClick, sourceId)
    constructor(handler: callback.ClickHandler, sourceId: Int) : this(handler::onClick, sourceId)

    override fun onClick(view: View?) = target(sourceId)
}
