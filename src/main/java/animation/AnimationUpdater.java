/*
 * Routes each frame of a ValueAnimator to one of three targets, chosen by the integer kind fixed
 * at construction. Kind 1 writes the float value into the shape state of a bottom sheet's
 * drawable. Kind 2 scrolls a TabLayout horizontally to the int value. Any other kind passes the
 * float to k on the TextInputLayout's v0. The target's type must match the kind, or the cast fails
 * on the first frame.
 */
package animation;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import app.util.SheetDrawable;
import app.util.SheetShapeState;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimationUpdater(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 1: {
                float cornerSize = (float) animation.getAnimatedValue();
                BottomSheetBehavior<?> behavior = (BottomSheetBehavior<?>) target;
                SheetDrawable drawable = behavior.i;
                // A behavior whose drawable is still null just drops the frame.
                if (drawable != null) {
                    SheetShapeState state = drawable.state;
                    // An unchanged value costs nothing; a new one sets the dirty flag before
                    // invalidateSelf, so the drawable is marked dirty when it is next drawn.
                    if (state.interpolation != cornerSize) {
                        state.interpolation = cornerSize;
                        drawable.dirty = true;
                        drawable.invalidateSelf();
                    }
                }
                break;
            }
            case 2: {
                final TabLayout tabLayout = (TabLayout) target;
                tabLayout.scrollTo((int) animation.getAnimatedValue(), 0);
                break;
            }
            default: {
                ((TextInputLayout) target).v0.k((float) animation.getAnimatedValue());
                break;
            }
        }
    }
}
