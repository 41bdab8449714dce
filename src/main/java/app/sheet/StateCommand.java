/*
 * Performs an accessibility action by passing its stored int to the behavior's k. It ignores the
 * view and arguments and always returns true, so the action is reported as handled.
 */
package app.sheet;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class StateCommand implements AccessibilityViewCommand {
    public final BottomSheetBehavior behavior;
    public final int state;

    public StateCommand(BottomSheetBehavior bottomSheetBehavior, int i) {
        this.behavior = bottomSheetBehavior;
        this.state = i;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        this.behavior.k(this.state);
        return true;
    }
}
