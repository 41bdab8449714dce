/*
 * Holds a single NetworkFragment reference, fixed at construction.
 */
package app.download;

import com.renvino.jgexy.ui.home.network.NetworkFragment;

public final class NetworkFragmentHolder {
    public final NetworkFragment fragment;

    public NetworkFragmentHolder(NetworkFragment fragment) {
        this.fragment = fragment;
    }
}
