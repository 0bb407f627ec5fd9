package unnamed;

/**
 * The game's pending event, which LoadingScreen.releaseResources posts.
 */
public class GameEvents {
   public static int pendingEvent;
}
