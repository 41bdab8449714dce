/*
 * Base binding for a cleaning screen. It holds an icon, a clean button, a nested summary binding,
 * a RecyclerView list and an empty-state text, with variables for a CleanAdapter, a
 * CleanFragmentRef handler and a CacheViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeTextView;
import com.renvino.jgexy.ui.adapter.CleanAdapter;

import app.cache.CacheViewModel;
import app.ui.wiring.CleanFragmentRef;

public abstract class CleanFragmentBindingBase extends ViewDataBinding {
    public final ShapeTextView cleanButton;
    public final TextView titleText;
    public final ImageView backButton;
    public final RecyclerView recyclerView;
    public CleanAdapter cleanAdapter;
    public CleanFragmentRef cleanFragment;
    /**
     * summary is a binding for an included layout rather than a view, so its own views are reached
     * through it.
     */
    public final ScannerIncludeBinding scannerInclude;
    public CacheViewModel homeCache;

    public CleanFragmentBindingBase(Object obj, View view, ImageView imageView, ShapeTextView shapeTextView, ScannerIncludeBinding scannerIncludeBinding, RecyclerView recyclerView, TextView textView) {
        // 4 reserves four observable field slots.
        super(obj, view, 4);
        this.backButton = imageView;
        this.cleanButton = shapeTextView;
        this.scannerInclude = scannerIncludeBinding;
        this.recyclerView = recyclerView;
        this.titleText = textView;
    }
}
