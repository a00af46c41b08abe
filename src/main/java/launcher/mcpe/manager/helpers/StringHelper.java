/*
 * Null-safe string checks; hasChars is the negation of isNullOrEmpty, so a string of only spaces
 * counts as having chars.
 */
package launcher.mcpe.manager.helpers;

public class StringHelper {

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }

    public static boolean hasChars(String string) {
        return !isNullOrEmpty(string);
    }
}
