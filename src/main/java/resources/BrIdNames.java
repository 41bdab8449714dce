package resources;

import android.util.SparseArray;

/** The mapper's lookup table: binding variable id to its name (one name per id). */
public final class BrIdNames {
    public static final SparseArray<String> names = new SparseArray<>(12);

    static {
        names.put(0, "_all");
        names.put(1, "adapter");
        names.put(2, "state");
        names.put(3, "handler");
        names.put(4, "fragment");
        names.put(5, "title");
        names.put(6, "item");
        names.put(7, "scanText");
        names.put(8, "progressValue");
        names.put(9, "subtitle");
        names.put(10, "viewModel");
        names.put(11, "header");
    }
}
