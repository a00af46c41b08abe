/*
 * Fetches a catalogue JSON over HTTP with an AsyncHttpClient and turns each element of its
 * FIELD_MAP array into a Map through JsonParseHelper.parseMap. The result goes to a
 * MapsDownloadListener: loadingFinished with the parsed list, or onFailure for a network error or
 * a body without that array. The progress dialog receives percentage updates and supplies the
 * context the request is grouped under. ListOfUrls names the catalogue files and the item type
 * each holds.
 */
package launcher.mcpe.manager.network;

import android.app.ProgressDialog;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import launcher.mcpe.manager.datamodel.Map;
import launcher.mcpe.manager.helpers.JsonParseHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a catalogue from the lists server.
 */
public class Downloader {

    /** The lists server's address */
    public static final String SERVER_URL = "http://localhost:8080/";

    /**
     * One client per Downloader; cancelAllRequests reaches only requests made through this
     * instance.
     */
    private final AsyncHttpClient client = new AsyncHttpClient();

    public void loadMaps(final Map.MapType type, String url, final MapsDownloadListener listener,
                         final ProgressDialog progressDialog) {
        // under the dialog's context, so that cancelAllRequests reaches it
        client.get(progressDialog.getContext(), url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ArrayList<Map> maps = new ArrayList<>();
                try {
                    JSONArray items = new JSONObject(responseString).getJSONArray(JsonParseHelper.FIELD_MAP);
                    for (int i = 0; i < items.length(); i++) {
                        Map map = JsonParseHelper.parseMap(items.optJSONObject(i), type);
                        // parseMap returns null for an item it rejects, such as one without any
                        // link; such items are skipped and do not fail the load.
                        if (map != null) {
                            maps.add(map);
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object holding that array, e.g. an image, fails
                    // the whole load, and return keeps loadingFinished from also running.
                    listener.onFailure();
                    return;
                }
                listener.loadingFinished(maps);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onFailure();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // totalSize is zero or negative when the length is unknown; skipping then avoids a
                // division by zero. Example: 30 of 120 bytes gives 30*100/120 = 25, computed in
                // long before the cast.
                if (totalSize > 0) {
                    progressDialog.setProgress((int) (bytesWritten * 100 / totalSize));
                }
            }
        });
    }

    public void cancelAllRequests() {
        client.cancelAllRequests(true);
    }

    public interface MapsDownloadListener {
        void loadingFinished(ArrayList<Map> maps);

        void onFailure();
    }

    /**
     * Catalogue files on the lists server; each _RU variant holds the same item type as its plain
     * one.
     */
    public enum ListOfUrls {
        MAPS("maps.json", Map.MapType.MAP),
        MAPS_RU("maps_ru.json", Map.MapType.MAP),
        TEXTURES("textures.json", Map.MapType.TEXTURE),
        TEXTURES_RU("textures_ru.json", Map.MapType.TEXTURE),
        SKINS("skins.json", Map.MapType.SKIN);

        private final String urlPart;
        private final Map.MapType mapType;

        ListOfUrls(String urlPart, Map.MapType mapType) {
            this.urlPart = urlPart;
            this.mapType = mapType;
        }

        public String urlPart() {
            return urlPart;
        }

        public Map.MapType getMapType() {
            return mapType;
        }

        /**
         * SERVER_URL ends in a slash, so the part is appended directly.
         */
        public String getFullUrl() {
            return SERVER_URL + urlPart;
        }
    }
}
