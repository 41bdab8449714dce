package details

/** One-off events of the app usage screen. */
sealed class AppDetailEvent {
    class TipsShow(val avg: Double) : AppDetailEvent()
}
