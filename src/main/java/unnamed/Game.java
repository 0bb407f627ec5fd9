package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's loop and its screens. The purchase screen is the first screen and the only one
 * that this part of the game knows.
 */
public class Game {
   static final byte SMS_SCREEN = 1;
   static final LoadingScreen loadingScreen = new LoadingScreen();
   /**
    * Ticks of the current screen load; LoadingScreen.enterScreen starts each load at 0.
    */
   static int loadTick;
   /**
    * Restored from record store "msg" by the sync path of LoadingScreen.enterScreen.
    */
   static int[] messageFlags = new int[5];
   /**
    * 41 ends the game's loop and the MIDlet.
    */
   static int nextState;
   private static GameCanvas canvas;
   private static Image screenImage;
   static SmsPurchaseScreen smsScreen;

   /**
    * Called once, when the splash hands over to the canvas: starts the music that the splash's
    * sound question chose, enters the first screen and starts the loop.
    */
   static final void start(GameCanvas gameCanvas) {
      canvas = gameCanvas;
      MusicPlayer.setVolume(SplashScreen.soundOn?(byte)100:(byte)0);
      MusicPlayer.playMusic("bgm", true);
      loadingScreen.enterScreen(SMS_SCREEN, true);
      (new UpdateThread()).start();
   }

   /**
    * Repaints the canvas until nextState is 41, then stops the music and ends the MIDlet.
    */
   static final void runTask() {
      while(nextState != 41) {
         canvas.repaint();
         canvas.serviceRepaints();

         try {
            Thread.sleep(50L);
         } catch (InterruptedException ignored) {
         }
      }

      MusicPlayer.stopMusic();
      canvas.midlet.notifyDestroyed();
   }

   /**
    * Every screen draws on one offscreen image of the canvas's size.
    */
   static final void loadScreen(byte screen, byte previous, boolean async) {
      if(screenImage == null) {
         screenImage = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
      }
   }

   /**
    * Builds the screen, and tells whether it is one that the game knows. The purchase screen
    * sells package 1, which activates the whole story.
    */
   static final boolean initScreen(byte screen, byte previous) {
      if(screen != SMS_SCREEN) {
         return false;
      }

      smsScreen = new SmsPurchaseScreen(screenImage.getGraphics(), (byte)1);
      return true;
   }

   static final void releaseCaches() {
      smsScreen = null;
      screenImage = null;
   }

   static final void drawScreen(Graphics g) {
      SmsPurchaseScreen screen = smsScreen;
      Image image = screenImage;
      if(screen != null && image != null) {
         screen.update();
         g.drawImage(image, 0, 0, 20);
      }
   }

   static final void handleKey(int key) {
      SmsPurchaseScreen screen = smsScreen;
      if(!LoadingScreen.busy && screen != null) {
         screen.handleKey(key);
      }
   }

   /**
    * No screen comes before the purchase screen, so leaving it is the exit.
    */
   static final void leaveSmsScreen(byte pack) {
      LoadingScreen.releaseResources(true);
   }

   static final void completePurchase(byte pack) {
      leaveSmsScreen(pack);
   }
}
