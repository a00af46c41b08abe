/*
 * Builds one Map of the given type from a JSON object by reading fixed keys with getString and
 * getInt. A null object, or a missing or mistyped key that makes them throw JSONException, yields
 * null. A premium map always starts locked.
 */
package launcher.mcpe.manager.helpers;

import decoder.StringDecoder;

import launcher.mcpe.manager.datamodel.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseHelper {

    private static final String category = "category";
    private static final String premium = "";
    private static final String description = "description";
    private static final String name = "name";
    private static final String map_data = "data";
    private static final String image_url = "image";
    private static final String map_url = "url";
    private static final String map_url_backup = "url_b";
    public static final String FIELD_MAP = "map";

    public static Map parseMap(JSONObject jsonObject, Map.MapType type){
        Map map = null;
        if (jsonObject == null){
            return map;
        }
        try {
            // The constructor arguments only seed the object, because every field that matters is
            // overwritten by the setters below.
            map = new Map(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));

            map.setName(jsonObject.getString(name));
            map.setImg(jsonObject.getString(image_url));
            map.setMapUrl(jsonObject.getString(map_url));
            map.setType(type);
            map.setMapUrlBackup(jsonObject.getString(map_url_backup));
            map.setCategory(jsonObject.getString(category));
            map.setMapData(jsonObject.getString(map_data));
            map.setDescription(jsonObject.getString(description));
            // Only the integer 1 marks a map as premium, so 0 or 2 both give a free map.
            map.setPremium(jsonObject.getInt(StringDecoder.decode(""))== 1);
            // The lock flag copies the premium flag, so free maps start unlocked.
            map.setLocked(map.isPremium());

        } catch (JSONException e) {
            e.printStackTrace();
            // A map that was partly filled before the exception is thrown away, so callers get
            // either a complete map or null.
            map = null;
        }
        return map;
    }
}
