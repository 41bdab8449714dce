/*
 * Binds one exception to a callback, and report passes it on.
 */
package app.download

/**
 * 将下载过程中的异常交给回调
 */
class ErrorNotifier (
    private val onError: (java.lang.Exception) -> Unit,
    private val error: java.lang.Exception
) {
    fun report() { onError(error) }
}
