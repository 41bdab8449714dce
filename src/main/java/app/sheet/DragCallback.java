/*
 * Drives a bottom sheet's drag through ViewDragHelper. It grabs only the view held in U, pins its
 * horizontal position, clamps vertical movement between g() and the drag range, and reports every
 * new top to d. When the finger lifts, onViewReleased turns velocity and position into one of the
 * ints 3, 4, 5 or 6 and passes it to n with true. Every decision reads fields of the shared
 * behavior at that moment.
 */
package app.sheet;

import android.view.View;

import androidx.core.math.MathUtils;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;

public final class DragCallback extends ViewDragHelper.Callback {
    public final BottomSheetBehavior behavior;

    public DragCallback(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }

    @Override // androidx.customview.widget.ViewDragHelper.Callback
    public final int clampViewPositionVertical(View view, int i, int i2) {
        // Example: with g() at 100 and a range of 1500, a requested top of 50 becomes 100 and 1800
        // becomes 1500.
        return MathUtils.clamp(i, this.behavior.g(), getViewVerticalDragRange(view));
    }

    @Override // androidx.customview.widget.ViewDragHelper.Callback
    public final int getViewVerticalDragRange(View view) {
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        return bottomSheetBehavior.I ? bottomSheetBehavior.T : bottomSheetBehavior.G;
    }

    @Override // androidx.customview.widget.ViewDragHelper.Callback
    public final void onViewDragStateChanged(int i) {
        // Only drag state 1 is acted on, and only while K is set.
        if (i == 1) {
            BottomSheetBehavior bottomSheetBehavior = this.behavior;
            if (bottomSheetBehavior.K) {
                bottomSheetBehavior.l(1);
            }
        }
    }

    @Override // androidx.customview.widget.ViewDragHelper.Callback
    public final void onViewPositionChanged(View view, int i, int i2, int i3, int i4) {
        this.behavior.d(i2);
    }

    @Override // androidx.customview.widget.ViewDragHelper.Callback
    public final void onViewReleased(View view, float f, float f2) {
        // 6 is the default and survives whenever no branch below assigns another value.
        int i = 6;
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        // Negative vertical velocity is an upward fling because screen y grows downward. With b
        // set this always picks 3, otherwise 3 only once the top is at or above E.
        if (f2 < 0.0f) {
            if (bottomSheetBehavior.b) {
                i = 3;
            } else {
                int top = view.getTop();
                long currentTimeMillis = System.currentTimeMillis();
                bottomSheetBehavior.getClass();
                if (top <= bottomSheetBehavior.E) {
                    i = 3;
                }
            }
        } else if (!bottomSheetBehavior.I || !bottomSheetBehavior.m(view, f2)) {
            // With no vertical velocity or a mostly sideways fling, the nearest resting top wins.
            // Example with b false, E 400 and G 1000: top 300 is 300 from 0 against 700 from G, so
            // 3; top 600 is 200 from E against 400 from G, so it stays 6; top 900 picks 4.
            if (f2 == 0.0f || Math.abs(f) > Math.abs(f2)) {
                int top2 = view.getTop();
                if (bottomSheetBehavior.b) {
                    if (Math.abs(top2 - bottomSheetBehavior.D) < Math.abs(top2 - bottomSheetBehavior.G)) {
                        i = 3;
                    } else {
                        i = 4;
                    }
                } else {
                    int i2 = bottomSheetBehavior.E;
                    if (top2 < i2) {
                        if (top2 < Math.abs(top2 - bottomSheetBehavior.G)) {
                            i = 3;
                        } else {
                            bottomSheetBehavior.getClass();
                        }
                    } else if (Math.abs(top2 - i2) < Math.abs(top2 - bottomSheetBehavior.G)) {
                        bottomSheetBehavior.getClass();
                    } else {
                        i = 4;
                    }
                }
            } else if (!bottomSheetBehavior.b && Math.abs(view.getTop() - bottomSheetBehavior.E) < Math.abs(view.getTop() - bottomSheetBehavior.G)) {
                bottomSheetBehavior.getClass();
            } else {
                i = 4;
            }
        } else if (!(Math.abs(f) < Math.abs(f2)) || !(f2 > bottomSheetBehavior.d)) {
            int top3 = view.getTop();
            int i3 = bottomSheetBehavior.T;
            // Example: g() 0 and T 2000 give a midpoint of 1000, so top 1200 picks 5 while 800
            // picks 3 with b set, or 3 or 6 by nearness to g() or E without it.
            if (top3 <= (bottomSheetBehavior.g() + i3) / 2) {
                if (bottomSheetBehavior.b) {
                    i = 3;
                } else if (Math.abs(view.getTop() - bottomSheetBehavior.g()) < Math.abs(view.getTop() - bottomSheetBehavior.E)) {
                    i = 3;
                }
            } else {
                i = 5;
            }
        } else {
            i = 5;
        }
        bottomSheetBehavior.n(view, i, true);
    }

    @Override // androidx.customview.widget.ViewDragHelper.Callback
    public final boolean tryCaptureView(View view, int i) {
        View view2;
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        int i2 = bottomSheetBehavior.L;
        if (i2 == 1) {
            return false;
        }
        if (bottomSheetBehavior.a0) {
            return false;
        }
        // When L is 3 and the pointer is Y, a view in V that can still scroll toward its top keeps
        // the gesture.
        if (i2 == 3 && bottomSheetBehavior.Y == i) {
            Reference reference = bottomSheetBehavior.V;
            if (reference != null) {
                view2 = (View) reference.get();
            } else {
                view2 = null;
            }
            if (view2 != null && view2.canScrollVertically(-1)) {
                return false;
            }
        }
        System.currentTimeMillis();
        Reference reference2 = bottomSheetBehavior.U;
        // Only the exact view held in U is captured, and a null or cleared reference refuses every
        // view.
        return reference2 != null && reference2.get() == view;
    }

    @Override // androidx.customview.widget.ViewDragHelper.Callback
    public final int clampViewPositionHorizontal(View view, int i, int i2) {
        // Returning the current left keeps the sheet from moving sideways.
        return view.getLeft();
    }
}
