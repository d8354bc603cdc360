package unnamed;

/**
 * The settings that MyApp reads at start and SettingsActivity changes, with MyApp's defaults.
 */
public class AppConfig {
    /** Play a tapped video in the app's own player, with the whole list. */
    public static boolean mainVideoViewer = true;
    /** Go on to the next video when one ends. */
    public static boolean switchToNextVideo = true;
    /**
     * These defaults hold until MyApp reads the stored settings.
     */
    public static boolean portraitModeOff = false;
    public static boolean sleepModeOff = false;
    /**
     * searchOrder starts at 0, and layoutType starts at 1, a grid of 2.
     */
    public static int searchOrder = 0;
    /** The lists' layout: 0 list, 1 grid of 2, 2 grid of 3, 3 grid of 4. */
    public static int layoutType = 1;
}
