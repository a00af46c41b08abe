/*
 * Serializable value for one catalogue entry: name, image link, primary and backup download links,
 * category, map_data text, description, type and the premium, locked and cached flags. The two
 * constructors fill the first four or five fields; everything else is set afterwards through
 * setters. The nested MapType ties each kind of entry to the string resource used as its section
 * title.
 */
package launcher.mcpe.manager.datamodel;

import com.goodcraft.mine.R;

import java.io.Serializable;

/**
 * One item of a catalogue: a map, an add-on, a texture pack or a skin.
 * Items compare by their date text, so that the newest sorts last.
 */
public class Map implements Serializable, Comparable<Map> {

    private String name;
    private String img;
    private String mapUrl;
    /**
     * Stays null unless setMapUrlBackup is called.
     */
    private String mapUrlBackup;
    private String category;
    private String map_data;
    private String description;
    /**
     * Starts as NONE, so an entry whose type is never set maps to the all-sections title.
     */
    private MapType type = MapType.NONE;
    private boolean premium;
    private boolean locked;
    private boolean cached;

    public Map(String name, String img, String mapUrl, String category) {
        this.name = name;
        this.img = img;
        this.mapUrl = mapUrl;
        this.category = category;
    }

    /**
     * Chains to the four-argument constructor so both share the same field setup.
     */
    public Map(String name, String img, String mapUrl, String category, String description) {
        this(name, img, mapUrl, category);
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public String getMapUrlBackup() {
        return mapUrlBackup;
    }

    public void setMapUrlBackup(String mapUrlBackup) {
        this.mapUrlBackup = mapUrlBackup;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMapData() {
        return map_data;
    }

    public void setMapData(String mapData) {
        this.map_data = mapData;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public MapType getType() {
        return type;
    }

    public void setType(MapType type) {
        this.type = type;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    /**
     * Uses the natural String order of map_data, so sorting compares that text character by
     * character; for example "b" sorts before "c", but "9" sorts after "10".
     */
    @Override
    public int compareTo(Map another) {
        return map_data.compareTo(another.map_data);
    }

    public enum MapType {
        MAP(R.string.section_maps),
        ADDON(R.string.section_addons),
        TEXTURE(R.string.section_textures),
        SKIN(R.string.section_skins),
        NEWS(R.string.section_news),
        NONE(R.string.section_all);

        private final int sectionTitleResId;

        MapType(int sectionTitleResId) {
            this.sectionTitleResId = sectionTitleResId;
        }

        /**
         * Returns the constant's declared name, e.g. "ADDON", not its section title.
         */
        public String getTypeString() {
            return name();
        }

        /**
         * True for NEWS only.
         */
        public boolean isNews() {
            return this == NEWS;
        }

        public int getSectionTitleResId() {
            return sectionTitleResId;
        }
    }
}
