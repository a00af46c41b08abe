package launcher.mcpe.manager.model;

/**
 * Something installed that can be deleted: its name, its path and, for an add-on, the path of its other pack.
 */
public class DeleteMapModel {

    private final String name;
    private final String path;
    private final String secondPath;

    public DeleteMapModel(String name, String path, String secondPath) {
        this.name = name;
        this.path = path;
        this.secondPath = secondPath;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
