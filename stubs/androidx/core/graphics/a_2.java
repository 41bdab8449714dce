/* Stand-in for an R8 API-26 outline class that the app refers to as androidx.core.graphics.a_2
   (not present in the served androidx.core): k() builds a waveform vibration that repeats from
   index 0. */
package androidx.core.graphics;

import android.os.VibrationEffect;

public final class a_2 {
    private a_2() {
    }

    public static VibrationEffect k(long[] timings, int[] amplitudes) {
        return VibrationEffect.createWaveform(timings, amplitudes, 0);
    }
}
