/*
 * Holds the uploader's callback interface, whose single method reports the done press.
 */
package launcher.mcpe.manager.uploader;

public class Listeners {

    public interface UploaderDelegate {
        void donePressed();
    }
}
