/*
 * Abstract binding for a scan progress layout with a hint text, an icon and a progress bar. It
 * declares setters, implemented by a subclass, for the fragment reference, the hint text and the
 * progress value. It passes zero observable field slots, so nothing is observed and updates come
 * through these setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.wiring.CleanFragmentRef;

public abstract class ScannerIncludeBinding extends ViewDataBinding {
    public final ImageView iconView;
    public Integer progressValue;
    public CleanFragmentRef scanArgs;
    public final ProgressBar progressBar;
    public final TextView hintView;
    public String scanText;

    public ScannerIncludeBinding(final Object o, final View view, final TextView hintView, final ImageView iconView, final ProgressBar progressBar) {
        super(o, view, 0);
        this.hintView = hintView;
        this.iconView = iconView;
        this.progressBar = progressBar;
    }

    public abstract void setScanArgs(final CleanFragmentRef p0);

    public abstract void setScanText(final String p0);

    public abstract void setProgressValue(final Integer p0);
}
