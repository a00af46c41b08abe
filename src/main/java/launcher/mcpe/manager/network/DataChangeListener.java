/*
 * Single-method callback fired when some data has changed.
 */
package launcher.mcpe.manager.network;

public interface DataChangeListener {
    void onDataChanged();
}
