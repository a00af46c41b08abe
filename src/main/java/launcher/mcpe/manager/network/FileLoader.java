/*
 * Downloads a URL to a temporary file with an asynchronous HTTP client, then copies it to a named
 * file in a given directory and reports to an optional ResultListener. The supplied progress
 * dialog is shown on start, updated with a percentage and hidden on finish or failure. The
 * listener and context are fixed at construction and shared by every download call.
 */
package launcher.mcpe.manager.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileLoader {
    private static final String TAG = FileLoader.class.getSimpleName();
    private Context context;
    private ResultListener listener;

    public FileLoader(Context context, ResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Copies src to dst in 1 KB chunks; nested finally blocks close both streams even when a write
     * throws.
     */
    private void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public void download(final String directory, final String destName, String url, final ProgressDialog progressDialog) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new FileAsyncHttpResponseHandler(context) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                // Creates the target directory tree on first use; if mkdirs fails, createNewFile
                // or copy below throws an IOException.
                File path = new File(directory);
                if (!path.exists())
                    path.mkdirs();
                File myFile = new File(path, destName);
                try {
                    // An existing file skips createNewFile, and copy then overwrites it.
                    if (!myFile.exists())
                        myFile.createNewFile();
                    copy(file, myFile);
                    if (listener != null)
                        listener.onSuccess();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (listener != null)
                        listener.onFailure();
                }
                // The temporary file is deleted whether or not the copy succeeded.
                file.delete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                Log.w(TAG, throwable.toString());
                // Hidden here as well as in onFinish.
                progressDialog.hide();
                if (listener != null)
                    listener.onFailure();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // Percentage of bytes received, e.g. 300 of 1200 gives 25.
                progressDialog.setProgress((int) ((double) bytesWritten / (double) totalSize * 100.0));
                super.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onStart() {
                progressDialog.show();
                super.onStart();
            }

            @Override
            public void onFinish() {
                progressDialog.hide();
                super.onFinish();
            }
        });
    }

    /**
     * One of these is called per finished request: onSuccess after the copy, or onFailure on an
     * HTTP or copy error.
     */
    public interface ResultListener {
        void onSuccess();
        void onFailure();
    }
}
