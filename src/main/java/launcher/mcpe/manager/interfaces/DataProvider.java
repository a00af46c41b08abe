/*
 * Contract for a source of Map lists, by category or in full, plus a step that prepares the full
 * list and a hook that reports a viewed map by name and type.
 */
package launcher.mcpe.manager.interfaces;

import java.util.ArrayList;

import launcher.mcpe.manager.datamodel.Map;

public interface DataProvider {
    ArrayList<Map> getCategoryMaps(String categoryName);
    ArrayList<Map> getAllMaps();
    void prepareAllMapsArray();
    void sendViewMapEvent(String mapName, String mapType);
}
