/*
 * Turns an inflated layout root into the matching generated binding object for fifteen data-bound
 * layouts. A static table maps each R.layout id to a small local index. getDataBinder looks up
 * that index and requires the root view's tag to equal the exact "layout/<name>_0" string for that
 * layout, then constructs the binding. It throws when the tag is missing or different, and returns
 * null for layout ids outside the table. The other methods answer tag-to-id and BR-id-to-name
 * queries through shared lookup tables, and list two library mappers this one depends on.
 */
package com.renvino.jgexy;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import java.util.ArrayList;
import java.util.List;

import resources.BrIdNames;
import resources.LayoutIdMap;
import com.renvino.jgexy.R;

import app.databinding.ActivityMainBinding;
import app.databinding.AppUsageItemBinding;
import app.databinding.AppItemBinding;
import app.databinding.PermissionDialogBinding;
import app.databinding.TimeFilterDialogBinding;
import app.databinding.AppDetailsBinding;
import app.databinding.BatteryBindingImpl;
import app.databinding.CleanFragmentBinding;
import app.databinding.FragmentCloseBinding;
import app.databinding.FragmentHomeBindingImpl;
import app.databinding.NetworkFragmentBinding;
import app.databinding.FragmentPrivacyBindingImpl;
import app.databinding.FragmentScannerBinding;
import app.databinding.SpeakerFragmentBinding;
import app.databinding.SplashFragmentBinding;

/**
 * The methods keep no instance state; they read only the static table and the shared lookup maps,
 * so repeated calls with the same arguments take the same path.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local indices run from 1 to 15 and never use 0, because SparseIntArray.get answers 0 for an
     * absent key, and the > 0 checks below treat 0 as a layout this mapper does not handle.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 1;
    private static final int LAYOUT_APPGROUPITEM = 2;
    private static final int LAYOUT_CLEANFILEITEM = 3;
    private static final int LAYOUT_DIALOGPERMISSIONS = 4;
    private static final int LAYOUT_DIALOGTIME = 5;
    private static final int LAYOUT_FRAGMENTAPPDETAILS = 6;
    private static final int LAYOUT_FRAGMENTBATTERY = 7;
    private static final int LAYOUT_FRAGMENTCLEAN = 8;
    private static final int LAYOUT_FRAGMENTCLOSE = 9;
    private static final int LAYOUT_FRAGMENTHOME = 10;
    private static final int LAYOUT_FRAGMENTNETWORKTEST = 11;
    private static final int LAYOUT_FRAGMENTPRIVACY = 12;
    private static final int LAYOUT_FRAGMENTSCANNER = 13;
    private static final int LAYOUT_FRAGMENTSPEAKER = 14;
    private static final int LAYOUT_FRAGMENTSPLASH = 15;

    /**
     * The initial capacity of 15 fits the fifteen entries the static block puts in. Keys are
     * resource layout ids and values are the local indices above.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_group_item, LAYOUT_APPGROUPITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clean_file_item, LAYOUT_CLEANFILEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_permissions, LAYOUT_DIALOGPERMISSIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_time, LAYOUT_DIALOGTIME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_details, LAYOUT_FRAGMENTAPPDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_battery, LAYOUT_FRAGMENTBATTERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_clean, LAYOUT_FRAGMENTCLEAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_close, LAYOUT_FRAGMENTCLOSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_network_test, LAYOUT_FRAGMENTNETWORKTEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privacy, LAYOUT_FRAGMENTPRIVACY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scanner, LAYOUT_FRAGMENTSCANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_speaker, LAYOUT_FRAGMENTSPEAKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    }

    /**
     * Called with a single inflated root; the layoutId selects the case and the root's tag
     * confirms it.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: a root inflated from R.layout.fragment_home gives 10. An id missing from the
        // table gives 0 and falls straight through to the final return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout id with an untagged root is a hard error, unlike an unknown id, which
            // only yields null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYMAIN: {
                    // Only the exact tag string is accepted. A tag such as
                    // "layout/activity_main_1" falls through to the IllegalArgumentException
                    // below, whose message includes the received tag.
                    if ("layout/activity_main_0".equals(tag)) {
                        // Asks mapBindings for 2 entries, using the binding's own table of views
                        // with ids. The casts below rely on index 0 being the ConstraintLayout
                        // root and index 1 the fragment container.
                        Object[] bindings = ActivityMainBinding.mapBindings(component, view, 2, null, ActivityMainBinding.sViewsWithIds);
                        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[1];
                        ActivityMainBinding binding = new ActivityMainBinding(component, view, rootLayout);
                        // All bits set (-1L) marks every binding expression stale, so the
                        // invalidateAll call below rebinds everything on the first pass.
                        binding.mDirtyFlags = -1L;
                        // The layout marker tag is removed from the root once it has been matched.
                        binding.root.setTag(null);
                        // Links the binding to the root view so the binding can be found from that
                        // view later.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                // The remaining cases follow one pattern: match the exact tag, then make a single
                // constructor call with the view and component, with no further setup in this
                // method.
                case LAYOUT_APPGROUPITEM: {
                    if ("layout/app_group_item_0".equals(tag)) {
                        return new AppUsageItemBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for app_group_item is invalid. Received: " + tag);
                }
                case LAYOUT_CLEANFILEITEM: {
                    if ("layout/clean_file_item_0".equals(tag)) {
                        return new AppItemBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for clean_file_item is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGPERMISSIONS: {
                    if ("layout/dialog_permissions_0".equals(tag)) {
                        return new PermissionDialogBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for dialog_permissions is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGTIME: {
                    if ("layout/dialog_time_0".equals(tag)) {
                        return new TimeFilterDialogBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for dialog_time is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTAPPDETAILS: {
                    if ("layout/fragment_app_details_0".equals(tag)) {
                        return new AppDetailsBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_app_details is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTBATTERY: {
                    if ("layout/fragment_battery_0".equals(tag)) {
                        return new BatteryBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_battery is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCLEAN: {
                    if ("layout/fragment_clean_0".equals(tag)) {
                        return new CleanFragmentBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_clean is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCLOSE: {
                    if ("layout/fragment_close_0".equals(tag)) {
                        return new FragmentCloseBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_close is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTHOME: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTNETWORKTEST: {
                    if ("layout/fragment_network_test_0".equals(tag)) {
                        return new NetworkFragmentBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_network_test is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPRIVACY: {
                    if ("layout/fragment_privacy_0".equals(tag)) {
                        return new FragmentPrivacyBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_privacy is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSCANNER: {
                    if ("layout/fragment_scanner_0".equals(tag)) {
                        return new FragmentScannerBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_scanner is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSPEAKER: {
                    if ("layout/fragment_speaker_0".equals(tag)) {
                        return new SpeakerFragmentBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_speaker is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSPLASH: {
                    if ("layout/fragment_splash_0".equals(tag)) {
                        return new SplashFragmentBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id is not in the table, because every switch case either
        // returns or throws, and the table holds only the indices 1 to 15.
        return null;
    }

    /**
     * Variant for layouts inflated into several root views.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below always exists.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked. No case here builds a binding from several
            // roots, so a known layout with a tagged first view still returns null, and the
            // null-tag exception is the only other outcome.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag and a tag missing from LayoutIdMap.layoutIds both give 0, the same "no
        // layout" value the table above uses.
        if (tag == null) {
            return 0;
        }
        // The map holds boxed Integers, so a missing key comes back as null and is turned into 0
        // before unboxing.
        Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // Delegates entirely to the lookup in BrIdNames.names for the given id.
        return BrIdNames.names.get(localId);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 2 matches the two mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // The dependency list names the base adapters mapper from the Data Binding library and the
        // mapper of the com.chad.library package. Layouts that this mapper answers with null can
        // then be resolved through them.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }
}
