/*
 * WebViewClient that sets the privacy fragment's view model loaded flag once the page finishes or
 * fails to load.
 */
package app.privacy

import android.webkit.WebView
import android.webkit.WebViewClient
import com.renvino.jgexy.ui.web.PrivacyFragment

class PrivacyWebViewClient(
    private val fragment: PrivacyFragment
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)

        fragment.viewModel.loaded.value = true
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)

        // Set on error as well, so the loaded state is reached even when the page cannot load.
        fragment.viewModel.loaded.value = true
    }
}
