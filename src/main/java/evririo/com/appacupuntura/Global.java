package evririo.com.appacupuntura;

public class Global {
    /**
     * Static and not final, so any class can change it at runtime.
     */
    public static boolean PREVENT_SCREEN_CAPTURE = true;
}
