package callback

/** Receives the source id of a bound view's click. */
interface ClickHandler {
    fun onClick(sourceId: Int)
}
