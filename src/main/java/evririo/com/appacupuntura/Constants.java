/*
 * Fixes this build's edition as FREE; the procedure loader checks it to lock content.
 */
package evririo.com.appacupuntura;

public class Constants {
    public enum Type {
        FREE,
        PAID;

    }

    public static final Type type = Type.FREE;
}
