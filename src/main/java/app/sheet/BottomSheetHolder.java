/*
 * Pairs a BottomSheetBehavior with a boolean flag as an s_2 implementation, and both stay fixed
 * after construction.
 */
package app.sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.s_2;

public final class BottomSheetHolder implements s_2 {
    public final BottomSheetBehavior behavior;
    public final boolean flag;

    public BottomSheetHolder(BottomSheetBehavior bottomSheetBehavior, boolean z) {
        this.behavior = bottomSheetBehavior;
        this.flag = z;
    }
}
