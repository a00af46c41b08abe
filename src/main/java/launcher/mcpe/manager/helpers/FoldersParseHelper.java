/*
 * Lists and counts folder contents and wraps them in DeleteMapModel entries.
 * getDirectoriesFromFolder and getFilesFromFolder are the only two scans, and every other lister
 * and counter builds on them. getTexturesAndAddons pairs behaviour and resource pack folders by
 * name, and deleteFile hands a path to DirectoryCleaner.
 */
package launcher.mcpe.manager.helpers;

import decoder.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import launcher.mcpe.manager.model.DeleteMapModel;

public class FoldersParseHelper {

    public static final String SKIN_EXTENTION = "png";

    /**
     * A missing path, or one that is not a directory, counts as 0.
     */
    public static int getAmountOfDirsInAFolder(String pathAsString){
        return getDirectoriesFromFolder(pathAsString).size();
    }

    /**
     * Only direct children are scanned, with no recursion, and the result keeps whatever order
     * listFiles returns. A null listFiles result from an unreadable or non-directory path gives an
     * empty list.
     */
    public static List<File> getDirectoriesFromFolder(String pathAsString){
        List<File> directories = new ArrayList<>();

        File selectedDirectory = new File(pathAsString);
        File[] files = selectedDirectory.listFiles();
        if (selectedDirectory.isDirectory() && selectedDirectory.exists() && files != null){
            for(File file : files){
                if (file.isDirectory()){
                    directories.add(file);
                }
            }
        }

        return directories;
    }

    /**
     * Same scan as getDirectoriesFromFolder, but it keeps only regular files.
     */
    public static List<File> getFilesFromFolder(String pathAsString){
        List<File> directories = new ArrayList<>();

        File selectedDirectory = new File(pathAsString);
        File[] files = selectedDirectory.listFiles();
        if (selectedDirectory.isDirectory() && selectedDirectory.exists() && files != null){
            for(File file : files){
                if (file.isFile()){
                    directories.add(file);
                }
            }
        }

        return directories;
    }

    /**
     * Behaviour folders without a same-named resource folder become entries with no partner. Every
     * resource folder becomes an entry paired with the same-named behaviour path, even if that
     * folder does not exist. Example: behaviour {A, B} and resources {B, C} give A (none), B
     * (behaviour B), C (behaviour C).
     */
    public static List<DeleteMapModel> getTexturesAndAddons(final String pathAsString){
        List<DeleteMapModel> models = new ArrayList<>();

        final String behavioursPath = pathAsString + StringDecoder.decode("");
        final String resourcesPath = pathAsString + StringDecoder.decode("");

        final List<File> behaviourDirectories = getDirectoriesFromFolder(behavioursPath);
        final List<File> resourcesDirectories = getDirectoriesFromFolder(resourcesPath);

        for (File behaviourFolder: behaviourDirectories) {
            // The folder name is appended straight to the resource path, so the partner check is
            // an exact name match.
            final File resourceAnalog = new File(resourcesPath + behaviourFolder.getName());
            if(resourceAnalog == null || ! resourceAnalog.exists()){
                models.add(new DeleteMapModel(behaviourFolder.getName(), behaviourFolder.getAbsolutePath(), null));
            }
        }

        for (File resourcePack: resourcesDirectories) {
            models.add(new DeleteMapModel(resourcePack.getName(), resourcePack.getAbsolutePath(), behavioursPath + resourcePack.getName()));
        }

        return models;
    }

    /**
     * Counts the built entries, so a pair of same-named packs counts once.
     */
    public static int getAddonsAndTexturesCount(final String pathAsString){
        return  getTexturesAndAddons(pathAsString).size();
    }

    /**
     * One entry per subdirectory, with its name and absolute path and no partner path.
     */
    public static List<DeleteMapModel> getMapsFromFolder(String pathAsString) {
        List<File> directories = getDirectoriesFromFolder(pathAsString);
        List<DeleteMapModel> maps = new ArrayList<>();
        for (File directory : directories){
            DeleteMapModel model = new DeleteMapModel(directory.getName(), directory.getAbsolutePath(), null);

            maps.add(model);
        }

        return maps;
    }

    /**
     * One entry per regular file, built the same way as getMapsFromFolder.
     */
    public static List<DeleteMapModel> getMapFilesFromFolder(String pathAsString) {
        List<File> files = getFilesFromFolder(pathAsString);
        List<DeleteMapModel> maps = new ArrayList<>();
        for (File file : files){
            DeleteMapModel model = new DeleteMapModel(file.getName(), file.getAbsolutePath(), null);

            maps.add(model);
        }

        return maps;
    }

    public static List<DeleteMapModel> getPngFilesFromFolder(String pathAsString) {
        List<File> files = getFilesFromFolder(pathAsString);
        List<DeleteMapModel> maps = new ArrayList<>();
        for (File file : files){
            // The file name is lower-cased before the suffix test, so upper-case extensions match
            // too.
            if (file.getName().toLowerCase().endsWith(StringDecoder.decode(""))) {
                DeleteMapModel model = new DeleteMapModel(file.getName(), file.getAbsolutePath(), null);
                maps.add(model);
            }
        }

        return maps;
    }

    /**
     * A null or empty path is ignored, and any other path goes to DirectoryCleaner.
     */
    public static void deleteFile(String pathAsString) {
        if (! StringHelper.isNullOrEmpty(pathAsString)){
            DirectoryCleaner cleaner = new DirectoryCleaner(new File(pathAsString));
            cleaner.clean();
        }
    }

    public static int getAmountOfFilesInAFolder(String pathAsString) {
        return getFilesFromFolder(pathAsString).size();
    }

    public static int getAmountOfPngFilesInAFolder(String pathAsString) {
        return getPngFilesFromFolder(pathAsString).size();
    }
}
