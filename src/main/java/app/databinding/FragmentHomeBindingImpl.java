/*
 * Binds the home screen layout to a CacheViewModel and a HomeEventCallback. Three view model flows
 * feed three text views, and eight views get click listeners that route back into handleClick.
 * Flow changes and setVariable only OR bits into dirtyFlags under the instance lock.
 * executeBindings later takes and clears those bits in one step and updates only the views whose
 * mask overlaps them. executeBindings never reads the handler; handleClick looks it up at click
 * time, so replacing it needs no view update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import app.cache.CacheViewModel;
import app.cache.HomeEventCallback;
import app.callback.ClickHandler;
import app.callback.ClickListener;
import app.navigation.BatteryTarget;
import com.renvino.jgexy.R;
import app.util.AppUtils;

public final class FragmentHomeBindingImpl extends FragmentHomeBinding implements ClickHandler {
    /**
     * Maps layout ids of views that carry no binding expression to their slots (12 to 15) in the
     * 16-slot array that mapBindings fills.
     */
    public static final SparseIntArray viewIdIndexes;
    /**
     * Pending-update bits: 0x1 storageTotal, 0x2 storageUsage, 0x4 displayValue, 0x8 viewModel,
     * 0x10 handler, 0x20 full rebind from invalidateAll. Changed under synchronized(this) after
     * construction.
     */
    public long dirtyFlags;
    public final ImageView mboundView2;
    public final ImageView mboundView3;
    public final ClickListener networkNavCallback;
    public final ClickListener cleanRowCallback;
    public final ClickListener mboundView3Callback;
    public final ClickListener iconCallback;
    public final ClickListener speakerNavCallback;
    public final ClickListener batteryNavCallback;
    public final ClickListener actionButtonCallback;
    public final ClickListener mboundView2Callback;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndexes = sparseIntArray;
        sparseIntArray.put(R.id.iv_main_icon, 12);
        sparseIntArray.put(R.id.tv_unit, 13);
        sparseIntArray.put(R.id.tool_type, 14);
        sparseIntArray.put(R.id.function_cons, 15);
    }

    public FragmentHomeBindingImpl(final View root, final DataBindingComponent dataBindingComponent) {
        // Lets mapBindings fill a 16-slot view array from the root (slot 0 the root layout, 1 to
        // 11 the bound views, 12 to 15 from viewIdIndexes) and hands it to the private
        // constructor.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 16, (ViewDataBinding.IncludedLayouts) null, viewIdIndexes));
    }

    private FragmentHomeBindingImpl(final DataBindingComponent dataBindingComponent, final View root, final Object[] array) {
        // The slot order decides which view each superclass field receives, e.g. slot 7 becomes
        // actionButton and slot 1 becomes icon, so these indexes must match the array mapBindings
        // builds.
        super(dataBindingComponent, root, (ShapeTextView) array[7], (ShapeLinearLayout) array[9], (ShapeLinearLayout) array[8], (ShapeLinearLayout) array[10], (ShapeLinearLayout) array[11], (TextView) array[4], (TextView) array[6], (TextView) array[5], (ImageView) array[1]);
        // Starts with every bit set; invalidateAll at the end narrows this to the full-rebind bit
        // before the first bind.
        this.dirtyFlags = -1L;
        // Clears the tags mapBindings used to find each view, now that the views are held
        // directly.
        this.actionButton.setTag((Object) null);
        this.batteryRow.setTag((Object) null);
        this.cleanRow.setTag((Object) null);
        this.networkRow.setTag((Object) null);
        this.speakerRow.setTag((Object) null);
        ((ConstraintLayout) array[0]).setTag((Object) null);
        this.mboundView2 = (ImageView) array[2];
        this.mboundView2.setTag((Object) null);
        this.mboundView3 = (ImageView) array[3];
        this.mboundView3.setTag((Object) null);
        this.valueText.setTag((Object) null);
        this.storageTotalText.setTag((Object) null);
        this.storageUsageText.setTag((Object) null);
        this.icon.setTag((Object) null);
        // Links the root view back to this binding so the binding can be found from the view.
        this.setRootTag(root);
        // Each listener carries the id that handleClick switches on: 6, 7 and 8 navigate, and 1 to
        // 5 call onAction. They are attached to views only in executeBindings.
        this.networkNavCallback = new ClickListener(this, 7);
        this.cleanRowCallback = new ClickListener(this, 5);
        this.mboundView3Callback = new ClickListener(this, 3);
        this.iconCallback = new ClickListener(this, 1);
        this.speakerNavCallback = new ClickListener(this, 8);
        this.batteryNavCallback = new ClickListener(this, 6);
        this.actionButtonCallback = new ClickListener(this, 4);
        this.mboundView2Callback = new ClickListener(this, 2);
        // Sets the full-rebind bit 0x20 and requests the first bind, which reads the flows and
        // attaches the listeners.
        this.invalidateAll();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // n is the local field id given to updateStateFlowRegistration: 0 storageTotal, 1
        // storageUsage, 2 displayValue. Each case sets its own bit only when n2 is 0 and returns
        // true so the change leads to a rebind. Any other id or n2 returns false and nothing is
        // redrawn.
        switch (n) {
            default: {
                return false;
            }
            case 2: {
                final StateFlow stateFlow = (StateFlow) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                final MutableStateFlow mutableStateFlow = (MutableStateFlow) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
            case 0: {
                final MutableStateFlow mutableStateFlow2 = (MutableStateFlow) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the bits in one locked step means a change that arrives during
            // the bind sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final CacheViewModel viewModel = this.viewModel;
        String displayValueString;
        String storageTotalString;
        String storageUsageString;
        // 0x2F is the union of the three text masks. When none of their bits is set, all three
        // strings stay null and no text view is touched below.
        if ((0x2FL & dirtyFlags) != 0x0L) {
            // 0x29 = full rebind 0x20 | viewModel 0x8 | storageTotal 0x1. Example: storageTotal
            // emits, onFieldChange(0, flow, 0) sets 0x1, and only this block and the
            // storageTotalText update run, because 0x1 & 0x2A and 0x1 & 0x2C are both 0.
            if ((dirtyFlags & 0x29L) != 0x0L) {
                MutableStateFlow storageTotalFlow;
                if (viewModel != null) {
                    storageTotalFlow = viewModel.storageTotal;
                } else {
                    storageTotalFlow = null;
                }
                // Registers field 0 on the current model's flow so later emissions reach
                // onFieldChange; with a null model the registration is cleared. This runs before
                // getValue, so the value read comes from the flow now being watched.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, storageTotalFlow);
                String storageTotal;
                if (storageTotalFlow != null) {
                    storageTotal = (String) storageTotalFlow.getValue();
                } else {
                    storageTotal = null;
                }
                // Formats the flow value into storage_total_txt; the resulting text is set on
                // storageTotalText below.
                storageTotalString = this.storageTotalText.getResources().getString(R.string.storage_total_txt, storageTotal);
            } else {
                storageTotalString = null;
            }
            // 0x2A = 0x20 | 0x8 | storageUsage 0x2: same pattern with field id 1, and the
            // formatted result goes to storageUsageText.
            if ((dirtyFlags & 0x2AL) != 0x0L) {
                MutableStateFlow storageUsageFlow;
                if (viewModel != null) {
                    storageUsageFlow = viewModel.storageUsage;
                } else {
                    storageUsageFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, storageUsageFlow);
                String storageUsage;
                if (storageUsageFlow != null) {
                    storageUsage = (String) storageUsageFlow.getValue();
                } else {
                    storageUsage = null;
                }
                storageUsageString = this.storageUsageText.getResources().getString(R.string.storage_usage_txt, storageUsage);
            } else {
                storageUsageString = null;
            }
            // 0x2C = 0x20 | 0x8 | displayValue 0x4: field id 2, and the raw string goes to
            // valueText without formatting.
            if ((dirtyFlags & 0x2CL) != 0x0L) {
                StateFlow displayValueFlow;
                if (viewModel != null) {
                    displayValueFlow = viewModel.displayValue;
                } else {
                    displayValueFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, displayValueFlow);
                if (displayValueFlow != null) {
                    displayValueString = (String) displayValueFlow.getValue();
                } else {
                    displayValueString = null;
                }
            } else {
                displayValueString = null;
            }
        } else {
            storageUsageString = null;
            storageTotalString = null;
            displayValueString = null;
        }
        // Listeners are attached only on a full rebind (0x20). Setting a new handler (0x10)
        // therefore does not re-attach them; they look up the handler when clicked.
        if ((0x20L & dirtyFlags) != 0x0L) {
            this.actionButton.setOnClickListener(this.actionButtonCallback);
            this.batteryRow.setOnClickListener(this.batteryNavCallback);
            this.cleanRow.setOnClickListener(this.cleanRowCallback);
            this.networkRow.setOnClickListener(this.networkNavCallback);
            this.speakerRow.setOnClickListener(this.speakerNavCallback);
            this.mboundView2.setOnClickListener(this.mboundView2Callback);
            this.mboundView3.setOnClickListener(this.mboundView3Callback);
            this.icon.setOnClickListener(this.iconCallback);
        }
        // Each setText is guarded by the same mask that computed its string, so a null left by a
        // skipped branch is never written over the current text.
        if ((dirtyFlags & 0x2CL) != 0x0L) {
            TextViewBindingAdapter.setText(this.valueText, displayValueString);
        }
        if ((dirtyFlags & 0x29L) != 0x0L) {
            TextViewBindingAdapter.setText(this.storageTotalText, storageTotalString);
        }
        if ((dirtyFlags & 0x2AL) != 0x0L) {
            TextViewBindingAdapter.setText(this.storageUsageText, storageUsageString);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the handler bit that executeBindings does not
            // act on.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: the 0x20 bit alone is in every mask in executeBindings, so
            // other bits add nothing to a full rebind.
            this.dirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    public final void handleClick(int clickId) {
        HomeEventCallback handler;
        // clickId comes from the ClickListener built for the clicked view. Each case reads the
        // current handler and does nothing when it is null; unknown ids fall to default and are
        // ignored.
        switch (clickId) {
            // Ids 8 (speakerRow), 7 (networkRow) and 6 (batteryRow) navigate from handler.fragment to
            // the matching BatteryTarget.
            case 8:
                handler = this.handler;
                if (handler != null) {
                    final BatteryTarget target = BatteryTarget.HOME_TO_SPEAKER;
                    AppUtils.navigateTo(handler.fragment, target);
                    return;
                }
                return;
            case 7:
                handler = this.handler;
                if (handler != null) {
                    final BatteryTarget target = BatteryTarget.HOME_TO_NETWORK;
                    AppUtils.navigateTo(handler.fragment, target);
                    return;
                }
                return;
            case 6:
                handler = this.handler;
                if (handler != null) {
                    final BatteryTarget target = BatteryTarget.HOME_TO_BATTERY;
                    AppUtils.navigateTo(handler.fragment, target);
                    return;
                }
                return;
            // Ids 5 (cleanRow), 4 (actionButton), 3 (mboundView3), 2 (mboundView2) and 1 (icon)
            // all call the same onAction with no argument, so the handler cannot tell which view
            // was pressed.
            case 5:
                handler = this.handler;
                if (handler != null) {
                    handler.onAction();
                    return;
                }
                return;
            case 4:
                handler = this.handler;
                if (handler != null) {
                    handler.onAction();
                    return;
                }
                return;
            case 3:
                handler = this.handler;
                if (handler != null) {
                    handler.onAction();
                    return;
                }
                return;
            case 2:
                handler = this.handler;
                if (handler != null) {
                    handler.onAction();
                    return;
                }
                return;
            case 1:
                handler = this.handler;
                if (handler != null) {
                    handler.onAction();
                    return;
                }
                return;
            default:
        }
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        // Variable id 10 stores the view model and sets 0x8, which every text mask includes, so
        // all three flows are re-registered against the new model on the next bind.
        if (10 == n) {
            this.viewModel = (CacheViewModel) o;
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            this.notifyPropertyChanged(10);
            super.requestRebind();
            return true;
        }
        // Variable id 3 stores the click handler; its bit 0x10 schedules a bind that changes no
        // view, since clicks read the handler directly.
        if (3 == n) {
            this.handler = (HomeEventCallback) o;
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            this.notifyPropertyChanged(3);
            super.requestRebind();
            return true;
        }
        // Any other variable id is refused with false, leaving all state as it was.
        return false;
    }
}
