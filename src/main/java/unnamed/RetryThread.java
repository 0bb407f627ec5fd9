/*
 * Worker thread that calls SmsPurchaseScreen.resetScreen on its screen, outside the key-handling
 * call.
 */
package unnamed;

class RetryThread extends Thread {
   private final SmsPurchaseScreen screen;

   RetryThread(SmsPurchaseScreen smsPurchaseScreen) {
      this.screen = smsPurchaseScreen;
   }

   public void run() {
      SmsPurchaseScreen.resetScreen(this.screen);
   }
}
