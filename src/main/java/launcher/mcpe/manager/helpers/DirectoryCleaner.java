/*
 * Deletes a file, or a folder tree depth-first, removing each child before its parent because a
 * folder only deletes once it is empty.
 */
package launcher.mcpe.manager.helpers;

import java.io.File;

/**
 * Removes a file, or a folder with all it holds.
 */
public class DirectoryCleaner {

    private final File file;

    public DirectoryCleaner(File file) {
        this.file = file;
    }

    public void clean() {
        delete(file);
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file or an unreadable folder, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
