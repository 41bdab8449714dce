/*
 * Merges settle requests into at most one pending animation-frame callback per helper.
 * scheduleSettle records the latest target in pendingState and posts settleRunnable on the sheet's
 * view only when nothing is posted yet, and the runnable clears posted when it runs. kind decides
 * whether behavior is read as a BottomSheetBehavior or a SideSheetBehavior.
 */
package app.sheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class SettleHelper {
    public final CoordinatorLayout.Behavior behavior;
    public final Runnable settleRunnable;
    // 0: bottom sheet, 1: side sheet
    public int kind;
    public boolean posted;
    public int pendingState = 0;

    public SettleHelper(BottomSheetBehavior bottomSheetBehavior) {
        this.kind = 0;
        this.behavior = bottomSheetBehavior;
        this.settleRunnable = new DispatchRunnable(0, this);
    }

    public SettleHelper(BottomSheetBehavior bottomSheetBehavior, int i) {
        this(bottomSheetBehavior);
    }

    public final void scheduleSettle(int i) {
        int i2 = this.kind;
        Runnable runnable = this.settleRunnable;
        CoordinatorLayout.Behavior behavior = this.behavior;
        switch (i2) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
                Reference reference = bottomSheetBehavior.U;
                // With no attached view nothing is stored or posted, so the request is dropped.
                if (reference == null || reference.get() == null) {
                    return;
                }
                // pendingState is updated even when a callback is already posted. For example,
                // calls with 4 then 3 in the same frame post once, and that run uses 3.
                this.pendingState = i;
                if (this.posted) {
                    return;
                }
                ViewCompat.postOnAnimation((View) bottomSheetBehavior.U.get(), runnable);
                this.posted = true;
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) behavior;
                Reference reference2 = sideSheetBehavior.p_3;
                if (reference2 == null || reference2.get() == null) {
                    return;
                }
                this.pendingState = i;
                // The side-sheet path follows the same rule, reading its view from p_3.
                if (this.posted) {
                    return;
                }
                ViewCompat.postOnAnimation((View) sideSheetBehavior.p_3.get(), runnable);
                this.posted = true;
                return;
        }
    }

    public SettleHelper(SideSheetBehavior sideSheetBehavior) {
        this.kind = 1;
        this.behavior = sideSheetBehavior;
        // The side-sheet helper posts an androidx.fragment.app.b built with 6 and this helper,
        // instead of a DispatchRunnable.
        this.settleRunnable = new androidx.fragment.app.b(6, this);
    }
}
