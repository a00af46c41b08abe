/*
 * Stand-in for the app's string decoder. The app keeps some strings hidden from a reader;
 * this stand-in decodes nothing and hands back what it is given.
 */
package decoder;

public class StringDecoder {

    public static String decode(String encoded) {
        return encoded;
    }
}
