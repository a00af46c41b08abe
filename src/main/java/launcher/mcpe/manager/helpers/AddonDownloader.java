/*
 * Downloads skins and add-ons for one Map and reports the outcome through OnResultListener.
 * downloadSkin wraps a FileLoader and forwards its result. downloadAddon chains two
 * ArchiveDownloader runs: first the behaviour archive from the map URL, then the resource archive
 * from the backup URL if that has characters. Each archive is cached under pathToCacheDir with a
 * file name guessed from its URL, and VersionWriter can update versions after each stage. The
 * listener gets one onSuccess after the last stage that runs, or onFailure from whichever stage
 * fails.
 */
package launcher.mcpe.manager.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.webkit.URLUtil;

import com.goodcraft.mine.R;

import decoder.StringDecoder;

import launcher.mcpe.manager.datamodel.Map;
import launcher.mcpe.manager.network.ArchiveDownloader;
import launcher.mcpe.manager.network.FileLoader;
import launcher.mcpe.manager.network.LoadingListener;

public class AddonDownloader {

    public static final String RESOURCE_PACKS = "";
    public static final String BEHAVIOR_PACKS = "";

    private Context context;
    private Map map;
    /**
     * The cache path is joined to the guessed file name by plain concatenation, so it must already
     * end with a separator.
     */
    private final String pathToCacheDir;

    public AddonDownloader(Context mContext, Map map, String path){
        this.context = mContext;
        this.map = map;
        this.pathToCacheDir = path;
    }
    public interface OnResultListener {
        void onSuccess();
        void onFailure();
    }

    /**
     * The listener may be null here, but the dialog may not: it is made non-cancelable and titled
     * before the download starts.
     */
    public void downloadSkin(String fullPath, String skinName, String linkToSkin, ProgressDialog progressDialog, final OnResultListener listener){
        FileLoader loader = new FileLoader(context, new FileLoader.ResultListener() {
            @Override
            public void onSuccess() {
                if (listener != null){
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (listener != null){
                    listener.onFailure();
                }
            }
        });

        progressDialog.setCancelable(false);
        progressDialog.setTitle(progressDialog.getContext().getString(R.string.progress_dialog_map_download_title));
        loader.download(fullPath, skinName, linkToSkin, progressDialog);
    }

    /**
     * Unlike downloadSkin, resultListener is called without a null check, so callers must pass
     * one.
     */
    public void downloadAddon(final String fullPath, final boolean updateVersions, final ProgressDialog progressDialog, final AddonDownloader.OnResultListener resultListener){
        final String zipBehaviourURL = map.getMapUrl();
        final String zipResourcesURL = map.getMapUrlBackup();
        final String name = map.getName();
        new ArchiveDownloader().downloadMap(fullPath + StringDecoder.decode(""), context, name, zipBehaviourURL, Map.MapType.ADDON, progressDialog, new LoadingListener() {

            // The second stage's callbacks are held as a field of the first listener, so they
            // exist before the behaviour stage finishes.
            final LoadingListener listenerResources = new LoadingListener() {
                @Override
                public void loadingFinished() {
                    if (updateVersions) {
                        updatePackagesJsonVersion(fullPath, name, VersionWriter.JsonType.RESOURCE);
                    }

                    resultListener.onSuccess();
                }

                @Override
                public void onFailure() {
                    resultListener.onFailure();
                }
            };

            @Override
            public void loadingFinished() {
                // Behaviour versions are written before the resource download starts, so they
                // persist even if that later stage fails.
                if (updateVersions) {
                    updatePackagesJsonVersion(fullPath, name, VersionWriter.JsonType.BEHAVIOUR);
                }

                // With an empty backup URL, success is reported right after the behaviour archive,
                // and no resource download or resource version update happens.
                if (StringHelper.hasChars(zipResourcesURL)) { new ArchiveDownloader().downloadMap(fullPath + StringDecoder.decode(""), context, name, zipResourcesURL, Map.MapType.ADDON, progressDialog, listenerResources, pathToCacheDir + URLUtil.guessFileName(zipResourcesURL, null, StringDecoder.decode("")));
                } else {
                    resultListener.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                resultListener.onFailure();
            }
        }, pathToCacheDir + URLUtil.guessFileName(zipBehaviourURL, null, StringDecoder.decode("")));
    }

    /**
     * Each call builds a fresh VersionWriter for the given folder, pack type and name and runs its
     * update at once.
     */
    private void updatePackagesJsonVersion(final String fullPath, String name, VersionWriter.JsonType type) {
        VersionWriter writer = new VersionWriter(context, fullPath, type, name);
        writer.update();
    }

}
