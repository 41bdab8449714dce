/*
 * Binds the privacy layout to a PrivacyViewModel, showing or hiding one LinearLayout overlay from
 * the model's overlayHidden flow. setVariable and onFieldChange mark dirty bits. executeBindings
 * clears them, re-registers the flow on the current model and sets the visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.privacy.PrivacyViewModel;
import com.renvino.jgexy.R;

public final class FragmentPrivacyBindingImpl extends FragmentPrivacyBinding {
    /**
     * Places the untagged webView in slot 2 of the three-slot array that mapBindings fills; slot 0
     * is the root FrameLayout and slot 1 is mboundView1.
     */
    public static final SparseIntArray viewIdIndexes;
    /**
     * Bits: 1 overlayHidden changed, 2 viewModel set, 4 full rebind from invalidateAll.
     */
    public long dirtyFlags;
    public final LinearLayout mboundView1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndexes = sparseIntArray;
        sparseIntArray.put(R.id.webView, 2);
    }

    public FragmentPrivacyBindingImpl(final View root, final DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 3, (ViewDataBinding.IncludedLayouts) null, viewIdIndexes));
    }

    private FragmentPrivacyBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        super(dataBindingComponent, view, (WebView) array[2]);
        this.dirtyFlags = -1L;
        ((FrameLayout) array[0]).setTag((Object) null);
        this.mboundView1 = (LinearLayout) array[1];
        this.mboundView1.setTag((Object) null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int n, Object o, int changed_RECENTLY) {
        // Only field id 0, the overlayHidden registration, is watched; it sets bit 1 when the
        // change id is 0.
        if (n != 0) {
            return false;
        } else {
            MutableStateFlow flow = (MutableStateFlow) o;
            if (changed_RECENTLY == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        long dirty_FLAGS;
        synchronized (this) {
            dirty_FLAGS = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final PrivacyViewModel viewModel = this.viewModel;
        // Mask 7 covers all three bits, so any pending change re-reads the flow and resets the
        // visibility.
        long changedFlags = dirty_FLAGS & 7L;
        int l = 0;
        if (changedFlags != 0L) {
            Boolean b = null;
            MutableStateFlow hidden;
            if (viewModel != null) {
                hidden = viewModel.overlayHidden;
            } else {
                hidden = null;
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, hidden);
            // A null model, null flow or null value unboxes to false, which leaves the overlay
            // visible.
            boolean safeUnbox = ViewDataBinding.safeUnbox(hidden != null ? (Boolean) hidden.getValue() : b);
            if (changedFlags != 0L) {
                long n;
                if (safeUnbox) {
                    n = 16;
                } else {
                    n = 8;
                }
                dirty_FLAGS |= n;
            }
            // The default 0 is View.VISIBLE. Example: overlayHidden emits true,
            // onFieldChange sets bit 1, this pass reads true and hides mboundView1.
            if (safeUnbox) {
                l = View.GONE;
            }
        }
        if ((dirty_FLAGS & 7L) != 0x0L) {
            this.mboundView1.setVisibility(l);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone passes mask 7, so the first bind registers the flow and sets the
            // visibility.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int n, Object o) {
        boolean b;
        // Only variable id 10 is accepted. Its bit 2 makes the next bind re-register field 0 on
        // the new model's flow.
        if (10 == n) {
            this.viewModel = (PrivacyViewModel) o;
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            this.notifyPropertyChanged(10);
            super.requestRebind();
            b = true;
        } else {
            b = false;
        }
        return b;
    }
}
