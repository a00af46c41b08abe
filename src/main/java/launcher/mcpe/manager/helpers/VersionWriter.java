/*
 * Reads an unzipped pack's manifest.json, builds a pack_id and version entry from its header, and
 * rewrites the world's pack-list file so the entry appears once, last. Earlier entries keep their
 * order, and any with the same pack_id are dropped before the new one is appended. A read or parse
 * failure is only logged, so a missing manifest leaves the list file untouched.
 */
package launcher.mcpe.manager.helpers;

import android.content.Context;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records an add-on's pack, unzipped beside a world, in that world's pack list.
 */
public class VersionWriter {

    private static final String TAG = VersionWriter.class.getSimpleName();

    public enum JsonType {
        /**
         * Each constant pairs the packs folder used in the manifest path with the name of the list
         * file that records packs of that kind.
         */
        RESOURCE(AddonDownloader.RESOURCE_PACKS, "world_resource_packs.json"),
        BEHAVIOUR(AddonDownloader.BEHAVIOR_PACKS, "world_behavior_packs.json");

        private final String packsFolder;
        private final String listFile;

        JsonType(String packsFolder, String listFile) {
            this.packsFolder = packsFolder;
            this.listFile = listFile;
        }
    }

    private final String fullPath;
    private final JsonType type;
    private final String name;

    public VersionWriter(Context context, String fullPath, JsonType type, String name) {
        this.fullPath = fullPath;
        this.type = type;
        this.name = name;
    }

    public void update() {
        File list = new File(fullPath, type.listFile);
        try {
            // The manifest path is joined by plain concatenation with no separator added, while
            // the list file sits directly inside fullPath.
            JSONObject header = new JSONObject(read(new File(fullPath + type.packsFolder + name, "manifest.json")))
                    .getJSONObject("header");
            // The version is copied as whatever JSON value the header holds, so an array such as
            // [2,0,0] stays an array.
            JSONObject entry = new JSONObject()
                    .put("pack_id", header.getString("uuid"))
                    .put("version", header.get("version"));
            JSONArray packs = new JSONArray();
            if (list.exists()) {
                JSONArray old = new JSONArray(read(list));
                for (int i = 0; i < old.length(); i++) {
                    // opt gives null for an entry without pack_id, which never equals the new id,
                    // so such entries are kept. Example: old list [{x,[1,0,0]},{y}] with new x
                    // [2,0,0] becomes [{y},{x,[2,0,0]}].
                    if (!entry.get("pack_id").equals(old.getJSONObject(i).opt("pack_id"))) {
                        packs.put(old.get(i));
                    }
                }
            }
            // Appending after the filter is what puts the current pack last.
            packs.put(entry);
            // FileOutputStream truncates, so the whole file is replaced by the rebuilt array.
            OutputStream out = new FileOutputStream(list);
            try {
                out.write(packs.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, e.toString());
        }
    }

    /**
     * Reads the whole file into a buffer sized from File.length and decodes it as UTF-8; readFully
     * throws an EOFException, an IOException, if fewer bytes arrive.
     */
    private static String read(File file) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            byte[] bytes = new byte[(int) file.length()];
            in.readFully(bytes);
            return new String(bytes, "UTF-8");
        } finally {
            in.close();
        }
    }
}
