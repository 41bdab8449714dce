/*
 * Binding for a layout whose only mapped view is the navigation host. It binds no expressions, so
 * executeBindings just clears the dirty flags and hasPendingBindings reports whether any are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.cache.CacheViewModel;
import com.renvino.jgexy.R;

public final class ActivityMainBinding extends ConstraintBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Maps the nav_host_fragment id to index 1 of the mapped view array.
        sparseIntArray.put(R.id.nav_host_fragment, 1);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 2 is the only flag ever set, and the next executeBindings resets it to 0 without
            // doing other work.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        boolean z;
        // Variable id 10 is accepted but not stored. A non-null obj of another type still makes
        // the cast throw, and every other id returns false.
        if (10 == i) {
            CacheViewModel viewModel = (CacheViewModel) obj;
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    public ActivityMainBinding(Object obj, View view, ConstraintLayout constraintLayout) {
        super(obj, view, constraintLayout);
    }

    /** The runtime's view mapping, for the mapper, which is not a binding. */
    public static Object[] mapBindings(DataBindingComponent component, View root, int count, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(component, root, count, includes, viewsWithIds);
    }

    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }
}
