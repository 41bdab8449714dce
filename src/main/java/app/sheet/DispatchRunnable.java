/*
 * Runs one of two deferred jobs chosen by kind. For 0 it advances a SettleHelper's bottom-sheet
 * settle by one animation frame, and for any other value it clicks the view at c.g of a
 * TextInputLayout.
 */
package app.sheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

public final class DispatchRunnable implements Runnable {
    // 0: settle a bottom sheet; otherwise click the end icon of a TextInputLayout
    public final int kind;
    public final Object target;

    public DispatchRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        boolean z = true;
        switch (i) {
            default:
                View view = ((TextInputLayout) obj).c.g;
                view.performClick();
                // Jumping drawables right after the click makes state drawables snap rather than
                // animate.
                view.jumpDrawablesToCurrentState();
                return;
            case 0:
                SettleHelper settleHelper = (SettleHelper) obj;
                // posted is cleared first so the reschedule below, or any later caller, can post
                // again.
                settleHelper.posted = false;
                CoordinatorLayout.Behavior behavior = settleHelper.behavior;
                ViewDragHelper viewDragHelper = ((BottomSheetBehavior) behavior).M;
                // While continueSettling(true) reports more movement, the job reposts itself with
                // the same pendingState. Once movement stops, or when M is null, l receives
                // pendingState only if L is still 2.
                if (viewDragHelper == null || !viewDragHelper.continueSettling(true)) {
                    if (((BottomSheetBehavior) behavior).L != 2) {
                        z = false;
                    }
                    if (z) {
                        ((BottomSheetBehavior) behavior).l(settleHelper.pendingState);
                        return;
                    }
                    return;
                }
                settleHelper.scheduleSettle(settleHelper.pendingState);
                return;
        }
    }
}
