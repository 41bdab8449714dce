/*
 * Maps the tag a data binding layout's root view carries, written as layout/<name>_0, to that
 * layout's resource id. The table is filled once when the class loads and is only read afterwards.
 */
package resources;

import java.util.HashMap;

import com.renvino.jgexy.R;

/** The mapper's lookup table: root tag of each data binding layout to its layout id. */
public final class LayoutIdMap {
    /**
     * A tag with no entry looks up as null, so a layout missing from the fifteen entries below
     * gets no id from this table.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<>();

    static {
        layoutIds.put("layout/activity_main_0", R.layout.activity_main);
        layoutIds.put("layout/app_group_item_0", R.layout.app_group_item);
        layoutIds.put("layout/clean_file_item_0", R.layout.clean_file_item);
        layoutIds.put("layout/dialog_permissions_0", R.layout.dialog_permissions);
        layoutIds.put("layout/dialog_time_0", R.layout.dialog_time);
        layoutIds.put("layout/fragment_app_details_0", R.layout.fragment_app_details);
        layoutIds.put("layout/fragment_battery_0", R.layout.fragment_battery);
        layoutIds.put("layout/fragment_clean_0", R.layout.fragment_clean);
        layoutIds.put("layout/fragment_close_0", R.layout.fragment_close);
        layoutIds.put("layout/fragment_home_0", R.layout.fragment_home);
        layoutIds.put("layout/fragment_network_test_0", R.layout.fragment_network_test);
        layoutIds.put("layout/fragment_privacy_0", R.layout.fragment_privacy);
        layoutIds.put("layout/fragment_scanner_0", R.layout.fragment_scanner);
        layoutIds.put("layout/fragment_speaker_0", R.layout.fragment_speaker);
        layoutIds.put("layout/fragment_splash_0", R.layout.fragment_splash);
    }
}
