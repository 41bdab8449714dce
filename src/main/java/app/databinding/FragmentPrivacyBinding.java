/*
 * Abstract binding holding a WebView and a PrivacyViewModel variable, with one observable field
 * slot, which its subclass uses for overlayHidden.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import app.privacy.PrivacyViewModel;

public abstract class FragmentPrivacyBinding extends ViewDataBinding {
    public PrivacyViewModel viewModel;
    public final WebView webView;

    public FragmentPrivacyBinding(final Object o, final View view, final WebView webView) {
        super(o, view, 1);
        this.webView = webView;
    }
}
