/*
 * Callback for a load that ends either in loadingFinished or in onFailure.
 */
package launcher.mcpe.manager.network;

public interface LoadingListener {
    void loadingFinished();

    void onFailure();
}
