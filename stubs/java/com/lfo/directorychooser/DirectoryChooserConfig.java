/*
 * Stand-in for the directory chooser library's configuration (not served by a registry).
 */
package com.lfo.directorychooser;

public class DirectoryChooserConfig {
    public String newDirectoryName;
    public String initialDirectory;
    public boolean allowNewDirectoryNameModification;

    public DirectoryChooserConfig() {
    }
}
