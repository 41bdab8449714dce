/*
 * Binds a scanner layout. The hint text shows scanText and is hidden when scanText is empty, the
 * progress bar follows progressValue, and a click on the icon pops the back stack of the fragment
 * held in scanArgs. Each setter stores its value, ORs a dirty bit and requests a rebind;
 * executeBindings takes the bits and updates only the matching views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.navigation.fragment.FragmentKt;

import com.renvino.jgexy.R;
import app.callback.ClickHandler;
import app.callback.ClickListener;
import app.ui.wiring.CleanFragmentRef;

public final class FragmentScannerBinding extends ScannerIncludeBinding implements ClickHandler {
    public static final SparseIntArray viewIdIndexes;
    /**
     * Bits: 1 scanArgs, 2 progressValue, 4 scanText, 8 full rebind from invalidateAll.
     */
    public long dirtyFlags;
    public final ClickListener clickCallback;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndexes = sparseIntArray;
        sparseIntArray.put(R.id.toolbar, 4);
        sparseIntArray.put(R.id.icon, 5);
        sparseIntArray.put(R.id.scan_txt, 6);
    }

    public FragmentScannerBinding(final View root, final DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 7, (ViewDataBinding.IncludedLayouts) null, viewIdIndexes));
    }

    private FragmentScannerBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // mapBindings slots 1 to 3 are the icon, the hint text and the progress bar; slot 0 is the
        // root ConstraintLayout and slots 4 to 6 come from viewIdIndexes.
        super(dataBindingComponent, view, (TextView) array[2], (ImageView) array[1], (ProgressBar) array[3]);
        this.dirtyFlags = -1L;
        this.hintView.setTag((Object) null);
        this.iconView.setTag((Object) null);
        ((ConstraintLayout) array[0]).setTag((Object) null);
        this.progressBar.setTag((Object) null);
        this.setRootTag(view);
        // The only click listener; handleClick ignores its id 1.
        this.clickCallback = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirty_FLAGS;
        synchronized (this) {
            dirty_FLAGS = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final Integer progressValue = this.progressValue;
        final String scanText = this.scanText;
        int visibility = 0;
        // Mask 0xA (progress or full rebind) unboxes progressValue, with null becoming 0.
        int safeUnbox = (dirty_FLAGS & 0xAL) != 0x0L ? ViewDataBinding.safeUnbox(progressValue) : 0;
        long changedFlags = dirty_FLAGS & 0xCL;
        if (changedFlags != 0x0L) {
            // Example: a scanText of null or an empty string makes b false, so visibility becomes
            // View.GONE; "abc" keeps the default 0 (View.VISIBLE).
            boolean b = scanText != null && scanText.length() > 0;
            if (changedFlags != 0x0L) {
                long n;
                if (b) {
                    n = 32;
                } else {
                    n = 16;
                }
                dirty_FLAGS |= n;
            }
            if (!b) {
                visibility = View.GONE;
            }
        }
        // Text and visibility are set together under mask 0xC, so clearing the text also hides the
        // view.
        if ((dirty_FLAGS & 0xCL) != 0x0L) {
            TextViewBindingAdapter.setText(this.hintView, scanText);
            this.hintView.setVisibility(visibility);
        }
        // Only a full rebind attaches the listener. setScanArgs (bit 1) changes no view, because
        // handleClick reads scanArgs when clicked.
        if ((dirty_FLAGS & 0x8L) != 0x0L) {
            this.iconView.setOnClickListener(this.clickCallback);
        }
        if ((dirty_FLAGS & 0xAL) != 0x0L) {
            this.progressBar.setProgress(safeUnbox);
        }
    }

    @Override
    public final void handleClick(int clickId) {
        final CleanFragmentRef scanArgs = this.scanArgs;
        // With no scanArgs the click does nothing; otherwise it pops the navigation back stack of
        // scanArgs.fragment.
        if (scanArgs != null) {
            FragmentKt.findNavController(scanArgs.fragment).popBackStack();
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
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final void setScanArgs(final CleanFragmentRef scanArgs) {
        this.scanArgs = scanArgs;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Notifies with the same id (4) that setVariable accepts for this value; the setters below
        // pair ids 7 and 8 the same way.
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void setScanText(final String scanText) {
        this.scanText = scanText;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final void setProgressValue(final Integer progressValue) {
        this.progressValue = progressValue;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public final boolean setVariable(int n, Object o) {
        // Dispatches by variable id through the setters, so dirty bits and notifications are
        // handled in one place; unknown ids return false.
        if (4 == n) {
            this.setScanArgs((CleanFragmentRef) o);
        } else if (8 == n) {
            this.setProgressValue((Integer) o);
        } else {
            if (7 != n) {
                return false;
            }
            this.setScanText((String) o);
        }
        return true;
    }
}
