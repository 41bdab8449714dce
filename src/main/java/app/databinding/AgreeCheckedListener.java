package app.databinding;

import android.widget.CheckBox;

import androidx.databinding.InverseBindingListener;

import app.splash.SplashViewModel;

/**
 * The splash binding's two-way listener for the agreement check box: a change of the box is
 * written back into the view model's isAgreed.
 */
public final class AgreeCheckedListener implements InverseBindingListener {
    private final SplashFragmentBinding binding;

    public AgreeCheckedListener(SplashFragmentBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        boolean checked = ((CheckBox) binding.trailing).isChecked();
        SplashViewModel viewModel = (SplashViewModel) binding.viewModel;
        if (viewModel != null) {
            viewModel.isAgreed().setValue(checked);
        }
    }
}
