/*
 * Base binding for a speaker screen layout. It holds the icon, title, subtitle, seek bar and
 * WaveView, along with a SpeakerBackHandler and a SpeakerViewModel as bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.renvino.jgexy.view.WaveView;

import app.speaker.SpeakerBackHandler;
import app.speaker.SpeakerViewModel;

public abstract class FragmentSpeakerBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final SeekBar seekBar;
    public final TextView hzText;
    public final TextView startButton;
    public final WaveView waveView;
    public SpeakerBackHandler handler;
    public SpeakerViewModel viewModel;

    public FragmentSpeakerBinding(Object obj, View view, ImageView imageView, TextView textView, TextView textView2, SeekBar seekBar, WaveView waveView) {
        // 2 is the count of observable field slots ViewDataBinding reserves for change tracking.
        super(obj, view, 2);
        this.backButton = imageView;
        this.startButton = textView;
        this.hzText = textView2;
        this.seekBar = seekBar;
        this.waveView = waveView;
    }
}
