package unnamed;

/**
 * Loads and initialises the screen off the UI thread. State 0 then clears busy.
 */
class LoadingThread extends Thread {
   private final LoadingScreen screen;

   LoadingThread(LoadingScreen loadingScreen) {
      this.screen = loadingScreen;
   }

   public void run() {
      Game.loadScreen(LoadingScreen.currentScreen, LoadingScreen.previousScreen, true);
      Game.initScreen(LoadingScreen.currentScreen, LoadingScreen.previousScreen);
      LoadingScreen.setScreenState((byte)0);
   }
}
