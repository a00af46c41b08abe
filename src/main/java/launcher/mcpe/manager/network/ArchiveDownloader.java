/*
 * Downloads a map archive with an asynchronous HTTP client and installs it under a chosen folder,
 * driving a progress dialog and reporting to a LoadingListener. downloadMap derives a subfolder
 * and a file name from the map name and type. When the download succeeds, it either extracts the
 * received zip through modify and unzip or, for skins, fetches the URL again on a worker thread
 * with downloadFile and posts the result back to the main thread. unzip keeps each entry inside
 * the target folder by checking canonical paths with isInside. The type is held in a field that
 * the response handler reads when the reply arrives.
 */
package launcher.mcpe.manager.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import com.goodcraft.mine.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import decoder.StringDecoder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import launcher.mcpe.manager.datamodel.Map;

import org.apache.http.util.ByteArrayBuffer;

public class ArchiveDownloader {

    private static final String TAG = ArchiveDownloader.class.getSimpleName();
    private File cacheDir;
    /**
     * Set by each downloadMap call and read later by its response handler, so it reflects the most
     * recent call on this instance.
     */
    private Map.MapType mapType = Map.MapType.NONE;
    /**
     * Base path that _dirChecker joins with a subfolder name.
     */
    private String _location;

    public void downloadMap(final String chosenPath, final Context context, final String name, final String url, Map.MapType type, final ProgressDialog progress, final LoadingListener listener, String _cachePath) {

        mapType = type;
        // Subfolder suffix for chosenPath: add-on and texture types replace it with a form derived
        // from the map name, and every type then gets a fixed decoded ending appended.
        String partOfUrl = StringDecoder.decode("");
        if (mapType== Map.MapType.ADDON)
            partOfUrl = name.replace(StringDecoder.decode(""), StringDecoder.decode(""));
        else if (mapType== Map.MapType.TEXTURE)
            partOfUrl = name.replace(StringDecoder.decode(""), StringDecoder.decode(""));
        // File name stem, used only by the skin download path.
        final String input = name.replace(StringDecoder.decode(""), StringDecoder.decode(""));
        partOfUrl += StringDecoder.decode("");
        // The user cannot dismiss the dialog while the transfer runs; onFinish hides it.
        progress.setCancelable(false);
        cacheDir = new File(_cachePath);
        // Effectively final copy so that the anonymous handler and the worker thread can capture
        // it.
        final String finalPartOfUrl = partOfUrl;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new FileAsyncHttpResponseHandler(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                Log.e(TAG, StringDecoder.decode(""));
                try {
                    // Skins are not extracted: the file the client received is left unused and the
                    // same URL is fetched again as a plain file by downloadFile, which blocks, so
                    // it runs on its own thread.
                    if(mapType == Map.MapType.SKIN) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final boolean saved = downloadFile(url, chosenPath + finalPartOfUrl, input + StringDecoder.decode(""));
                                Log.e(TAG, StringDecoder.decode(""));
                                // Listener callbacks are posted to the main looper so they run on
                                // the UI thread.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (saved)
                                            listener.loadingFinished();
                                        else
                                            listener.onFailure();
                                    }
                                });
                            }
                        }).start();
                    }
                    else {
                        // For other types the received file is renamed by modify, or kept as is if
                        // the rename fails, and extracted into chosenPath plus the suffix; unzip
                        // reports success or failure to the listener itself.
                        unzip(modify(file), new File(chosenPath + finalPartOfUrl), listener);
                    }
                } catch (IOException e) {
                    // Reached mainly when unzip cannot open the archive, since errors while
                    // reading entries are handled inside unzip.
                    e.printStackTrace();
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                listener.onFailure();
                Log.e(StringDecoder.decode(""), throwable.toString());
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // Percentage from byte counts, e.g. 512 of 2048 bytes gives 25.
                int progresspercent=(int)((double)bytesWritten/(double)totalSize*100.0);
                progress.setProgress(progresspercent);
                Log.e(StringDecoder.decode(""), bytesWritten + StringDecoder.decode("") + totalSize + StringDecoder.decode("") + progresspercent + StringDecoder.decode(""));
                super.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onStart() {
                progress.setProgress(0);
                progress.setTitle(progress.getContext().getString(R.string.progress_dialog_map_download_title));
                progress.show();
                super.onStart();
            }

            @Override
            public void onFinish() {
                // Runs after success or failure. For skins it runs while the worker thread may
                // still be downloading, so the dialog closes before the listener hears the result.
                progress.hide();
                super.onFinish();
            }


        });
    }

    /**
     * Blocking fetch of strUrl into folderName/fileName that creates the folder if needed; returns
     * true once the whole body is written and false on any IOException. The body is read fully
     * into memory before the file is opened, so a failed read leaves no new file.
     */
    public boolean downloadFile(String strUrl, String folderName, String fileName){

        // Lifts StrictMode limits on the calling thread so the network read is not rejected if
        // this runs on the main thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        try {
            File dir = new File(folderName);
            if (!dir.exists())
                dir.mkdirs();
            URL url = new URL(strUrl);
            File file = new File(dir, fileName);
            BufferedInputStream bis = new BufferedInputStream(url.openConnection().getInputStream());

            // Starts at 20000 bytes and grows as bytes are appended one at a time.
            ByteArrayBuffer baf = new ByteArrayBuffer(20000);
            int current = 0;
            try {
                while ((current = bis.read()) != -1) {
                    baf.append((byte) current);
                }
            } finally {
                bis.close();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baf.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }
            return true;
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Moves the downloaded file to a fixed path and returns it there; if renameTo fails, for
     * example across file systems, the original file is returned so extraction can still go ahead.
     */
    public static File modify(File file){
        File renamed = new File(StringDecoder.decode(""));
        boolean moved = file.renameTo(renamed) ;
        Log.e(StringDecoder.decode(""),StringDecoder.decode(""));
        return moved ? renamed : file;
    }

    /**
     * Extracts every entry of the zip at file into location, then calls loadingFinished once; a
     * failure while reading entries calls onFailure instead. The file is opened before the try, so
     * a missing file throws IOException to the caller.
     */
    public static void unzip(File file, File location, LoadingListener loadingListener)
            throws IOException {

        ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(
                new FileInputStream(file)));
        // One 8 KB buffer reused for every entry.
        final byte[] BUFFER = new byte[8192];
        try {
            ZipEntry zEntry = null;
            while ((zEntry = zipStream.getNextEntry()) != null) {

                File targetFile = new File(location, zEntry.getName());
                // Skips entries whose resolved path leaves location, such as a name starting with
                // ../, instead of failing the whole archive.
                if (!isInside(location, targetFile))
                    continue;
                // A directory entry creates its own folder and a file entry creates its parent,
                // because a zip may list files without separate directory entries.
                File parent = zEntry.isDirectory() ? targetFile : targetFile.getParentFile();
                if (!parent.isDirectory() && !parent.mkdirs())
                    throw new FileNotFoundException(StringDecoder.decode("") + parent.getAbsolutePath());
                if (!zEntry.isDirectory()) {
                    FileOutputStream fout = new FileOutputStream(targetFile);
                    try {
                        // ZipInputStream returns -1 at the end of the current entry, so this loop
                        // copies one entry only.
                        for (int readBytes; (readBytes = zipStream.read(BUFFER)) != -1;) {
                            fout.write(BUFFER, 0, readBytes);
                        }
                    } finally {
                        fout.close();
                    }
                }

            }
            loadingListener.loadingFinished();
            zipStream.close();
        } catch (Throwable e) {
            // extraction failed: the caller tries its backup link or tells the user
            loadingListener.onFailure();
            zipStream.close();
        }
    }

    /**
     * True when target is base itself or lies beneath it after .. and symbolic links are resolved.
     * The separator is appended so that /data/maps2 does not count as inside /data/maps.
     */
    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Creates _location with a single mkdir, then _location+dir with mkdirs. dir is joined without
     * a separator, so it must start with one unless _location ends with one.
     */
    private void _dirChecker(String dir){
        File folder = new File(_location) ;
        if(!folder.exists())
        {
            folder.mkdir();
        }
        File f = new File(_location+dir) ;

        if(!f.isDirectory() )
        {
            f.mkdirs();
        }
    }

}
