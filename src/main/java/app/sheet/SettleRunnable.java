/*
 * Defers a call on a BottomSheetBehavior. It stores the behavior, a view and an int, and when run
 * hands them to n with false, while DragCallback's release path passes true to the same method.
 */
package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SettleRunnable implements Runnable {
    public final BottomSheetBehavior behavior;
    public final int state;
    public final View view;

    public SettleRunnable(BottomSheetBehavior bottomSheetBehavior, View view, int i) {
        this.behavior = bottomSheetBehavior;
        this.view = view;
        this.state = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Static field read that is never used
        int unused = BottomSheetBehavior.e0;
        this.behavior.n(this.view, this.state, false);
    }
}
