/*
 * Holds a view visually still while the window insets change, then lets the offset play out over
 * the IME animation. onPrepare records the view's screen top before the layout changes. onStart
 * measures the new top and offsets the view by the difference. onProgress blends that offset with
 * 0 by the IME fraction through AnimationMath.lerp, and onEnd clears it. The callbacks depend on
 * that order, since each reads what the previous one stored.
 */
package app.sheet;

import android.view.View;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Iterator;
import java.util.List;

import app.anim.AnimationMath;

public final class ImeAnimationCallback extends WindowInsetsAnimationCompat.Callback {
    public final View view;
    public int startTop;
    public int translationY;
    /**
     * Reused buffer for getLocationOnScreen, where index 1 holds the y coordinate.
     */
    public final int[] location = new int[2];

    public ImeAnimationCallback(View view) {
        super(0);
        this.view = view;
    }

    @Override // androidx.core.view.WindowInsetsAnimationCompat.Callback
    public final void onEnd(WindowInsetsAnimationCompat windowInsetsAnimationCompat) {
        this.view.setTranslationY(0.0f);
    }

    @Override // androidx.core.view.WindowInsetsAnimationCompat.Callback
    public final void onPrepare(WindowInsetsAnimationCompat windowInsetsAnimationCompat) {
        View view = this.view;
        int[] iArr = this.location;
        view.getLocationOnScreen(iArr);
        this.startTop = iArr[1];
    }

    @Override // androidx.core.view.WindowInsetsAnimationCompat.Callback
    public final WindowInsetsCompat onProgress(WindowInsetsCompat windowInsetsCompat, List<WindowInsetsAnimationCompat> list) {
        Iterator<WindowInsetsAnimationCompat> it = list.iterator();
        while (true) {
            if (it.hasNext()) {
                WindowInsetsAnimationCompat animation = it.next();
                // Only the first animation whose type mask includes the IME is used, and other
                // inset animations leave the translation unchanged.
                if ((animation.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
                    this.view.setTranslationY(AnimationMath.lerp(this.translationY, animation.getInterpolatedFraction(), 0));
                    break;
                }
            } else {
                break;
            }
        }
        return windowInsetsCompat;
    }

    @Override // androidx.core.view.WindowInsetsAnimationCompat.Callback
    public final WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat windowInsetsAnimationCompat, WindowInsetsAnimationCompat.BoundsCompat boundsCompat) {
        View view = this.view;
        int[] iArr = this.location;
        view.getLocationOnScreen(iArr);
        int i = iArr[1];
        // Example: a top of 1500 before and 900 after gives 600, and translating by 600 shows the
        // view where it sat before the layout change.
        int i2 = this.startTop - i;
        this.translationY = i2;
        view.setTranslationY(i2);
        return boundsCompat;
    }
}
