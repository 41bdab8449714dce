/*
 * Base binding for the home screen. It holds an action button, the clean, battery, network and
 * speaker rows, the value, storage total and storage usage texts and an icon, with variables for a
 * HomeEventCallback and a CacheViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

import app.cache.CacheViewModel;
import app.cache.HomeEventCallback;

public abstract class FragmentHomeBinding extends ViewDataBinding {
    public final ShapeTextView actionButton;
    public final ShapeLinearLayout networkRow;
    public final ShapeLinearLayout speakerRow;
    public final ShapeLinearLayout cleanRow;
    public final ShapeLinearLayout batteryRow;
    public final TextView storageTotalText;
    public final TextView valueText;
    public final TextView storageUsageText;
    public final ImageView icon;
    public final ImageView toMainBg;
    public HomeEventCallback handler;
    public CacheViewModel viewModel;

    /**
     * Arguments arrive in a fixed order: the button, then the battery, clean, network and speaker
     * rows, then the value, storage total and storage usage texts, and last the icon. Each is
     * stored under the matching field.
     */
    public FragmentHomeBinding(Object bindingComponent, View view, ShapeTextView actionButton, ShapeLinearLayout batteryRow, ShapeLinearLayout cleanRow, ShapeLinearLayout networkRow, ShapeLinearLayout speakerRow, TextView valueText, TextView storageTotalText, TextView storageUsageText, ImageView icon) {
        // 3 reserves three observable field slots for change tracking.
        super(bindingComponent, view, 3);
        this.actionButton = actionButton;
        this.batteryRow = batteryRow;
        this.cleanRow = cleanRow;
        this.networkRow = networkRow;
        this.speakerRow = speakerRow;
        this.valueText = valueText;
        this.storageTotalText = storageTotalText;
        this.storageUsageText = storageUsageText;
        this.icon = icon;
        this.toMainBg = view.findViewById(com.renvino.jgexy.R.id.to_main_bg);
    }
}
