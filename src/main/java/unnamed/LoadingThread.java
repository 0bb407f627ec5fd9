package unnamed;

/**
 * Loads and initialises the screen off the UI thread. State 0, or 3 if initScreen fails, then
 * clears busy, as on the synchronous path.
 */
class LoadingThread extends Thread {
   private final LoadingScreen screen;

   LoadingThread(LoadingScreen loadingScreen) {
      this.screen = loadingScreen;
   }

   public void run() {
      Game.loadScreen(LoadingScreen.currentScreen, LoadingScreen.previousScreen, true);
      LoadingScreen.setScreenState(Game.initScreen(LoadingScreen.currentScreen, LoadingScreen.previousScreen)?(byte)0:(byte)3);
   }
}
