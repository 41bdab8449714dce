/*
 * Abstract binding for the network screen layout. It holds an icon, a title and a progress bar,
 * plus DownloadViewModel and NetworkFragmentHolder variables that a subclass binds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.download.DownloadViewModel;
import app.download.NetworkFragmentHolder;

public abstract class FragmentNetworkBinding extends ViewDataBinding {
    public final ImageView backButton;
    public DownloadViewModel homeVm;
    public final ProgressBar progressBar;
    public final TextView downloadText;
    public NetworkFragmentHolder networkFragment;

    public FragmentNetworkBinding(final Object o, final View view, final ImageView backButton, final TextView downloadText, final ProgressBar progressBar) {
        // Passes 4 as the number of observable local field slots that ViewDataBinding tracks for
        // this binding.
        super(o, view, 4);
        this.backButton = backButton;
        this.downloadText = downloadText;
        this.progressBar = progressBar;
    }
}
