/*
 * Concrete binding for a completion screen built on FragmentSplashBinding's image, title, image
 * form. Both leading and title get click listeners that route back through handleClick with ids 1
 * and 2. Either click pops the navigation back stack of the fragment held in the CloseFragmentRef
 * bound as data. The listeners are attached on the pass after invalidateAll sets flag 4. Because
 * handleClick reads data at click time, a later CloseFragmentRef takes effect without reattaching
 * anything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.navigation.fragment.FragmentKt;

import app.cache.CacheViewModel;
import app.callback.ClickHandler;
import app.callback.ClickListener;
import com.renvino.jgexy.R;
import app.ui.wiring.CloseFragmentRef;

public final class FragmentCloseBinding extends FragmentSplashBinding implements ClickHandler {
    public static final SparseIntArray sViewsWithIds;
    public final ClickListener mCallback4;
    public final ClickListener mCallback5;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each id maps to its slot in the array mapBindings builds. Slot 3 is passed up as action
        // and slot 4 as trailing.
        sparseIntArray.put(R.id.toolbar, 3);
        sparseIntArray.put(R.id.complete_img, 4);
        sparseIntArray.put(R.id.cleaning_co, 5);
    }

    public FragmentCloseBinding(View view, DataBindingComponent dataBindingComponent) {
        // 6 is the array size, covering slots 0 to 5. Slots 1 and 2 become leading and title.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, sViewsWithIds));
    }

    private FragmentCloseBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (ImageView) objArr[1], (TextView) objArr[2], (ImageView) objArr[4], (ConstraintLayout) objArr[3]);
        // -1 marks every bit dirty until invalidateAll narrows it to 4 at the end of the
        // constructor.
        this.mDirtyFlags = -1L;
        this.leading.setTag(null);
        this.title.setTag(null);
        ((ConstraintLayout) objArr[0]).setTag(null);
        setRootTag(view);
        // The ids 2 and 1 given here are the values handleClick later receives.
        this.mCallback5 = new ClickListener(this, 2);
        this.mCallback4 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only flag 4 triggers work, so listeners are set after invalidateAll but not after
        // setVariable, which sets only 2.
        if ((j & 4) != 0) {
            this.leading.setOnClickListener(this.mCallback4);
            this.title.setOnClickListener(this.mCallback5);
        }
    }

    @Override // app.callback.ClickHandler
    public final void handleClick(int i) {
        if (i == 1) {
            CloseFragmentRef ref = (CloseFragmentRef) this.data;
            // With no CloseFragmentRef bound, the click does nothing.
            if (ref != null) {
                FragmentKt.findNavController(ref.fragment).popBackStack();
            }
        } else if (i == 2) {
            CloseFragmentRef ref2 = (CloseFragmentRef) this.data;
            if (ref2 != null) {
                FragmentKt.findNavController(ref2.fragment).popBackStack();
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int i, Object obj) {
        if (10 == i) {
            this.viewModel = (CacheViewModel) obj;
            return true;
        } else if (3 != i) {
            return false;
        } else {
            this.data = (CloseFragmentRef) obj;
            synchronized (this) {
                // The flag is recorded under the lock before property 3 is announced and a rebind
                // requested.
                this.mDirtyFlags |= 2L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
            return true;
        }
    }

}
