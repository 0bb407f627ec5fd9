/*
 * Switches between game screens and draws the animated label row while a switch runs. enterScreen
 * records the current and previous screens, then loads either inline or on a LoadingThread; both
 * paths end by setting screenState to 0 on success or 3 on failure, and every state except 1
 * clears busy. drawLoading paints only while screenState is 1 and moves the highlight one label
 * per call. releaseResources closes the streams, switches to mode 4 to drop buffers and Game
 * caches, and posts a pending event.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;

public class LoadingScreen {
   private static DataOutputStream outputStream;
   private static DataInputStream inputStream;
   private static byte[] dataBuffer;
   private static byte[] cacheBuffer;
   private static byte lastMode;
   private static byte mode;
   private static boolean ready;
   private static boolean exitRequested;
   private static final String[] loadingLabels;
   static byte currentScreen;
   static byte previousScreen;
   private static byte screenState;
   public static boolean busy;
   static boolean async;
   private static int selectedIndex;

   /**
    * With screenState 1 it clears the screen to black, draws the labels halfway down, then
    * advances selectedIndex for the next frame.
    */
   public static final void drawLoading(Graphics g) {
      if(screenState == 1) {
         GraphicsUtil.fillRect(g, 0, 0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
         drawMenu(g, GameCanvas.screenHeight >> 1, loadingLabels, selectedIndex, true);
         advanceSelection(loadingLabels.length);
      }

   }

   // Draws the labels in a row; the selected one is highlighted and lifted by one pixel.
   private static final void drawMenu(Graphics g, int y, String[] labels, int selected, boolean drawAll) {
      if(labels != null) {
         // Centres a row of labels 20 pixels apart: six labels on a 240-wide screen start at (240
         // - 120) >> 1 = 60.
         int x = GameCanvas.screenWidth - labels.length * 20 >> 1;
         int i;
         boolean sel;
         if(drawAll) {
            i = 0;

            do {
               sel = i == selected;
               // Anchor 68 is BASELINE|LEFT, so each label's left edge is x and its baseline y,
               // which drawText then lowers by one pixel.
               GraphicsUtil.drawText(g, labels[i], sel?12615935:8405247, x, y + (sel?-1:0), 68, true);
               x += 20;
            } while(++i < labels.length);
         } else if(selected + 1 > 0) {
            GraphicsUtil.drawText(g, labels[selected], 12615935, x + selected * 20, y, 68, true);
         }
      }

   }

   private static final void advanceSelection(int count) {
      ++selectedIndex;
      // Wraps to 0 once the index would reach count: with six labels, 5 advances to 0.
      if(selectedIndex + 1 > count) {
         selectedIndex = 0;
      }

   }

   public final void enterScreen(byte screen, boolean asyncLoad) {
      busy = true;
      // Screen 24 is handled as screen 3.
      if(screen == 24) {
         screen = 3;
      }

      // previousScreen is saved before currentScreen is overwritten; Game.loadScreen and
      // Game.initScreen read both, including from LoadingThread.
      previousScreen = currentScreen;
      currentScreen = screen;
      async = asyncLoad;
      Game.loadTick = 0;
      selectedIndex = 0;
      if(async) {
         // State 1 is set before the thread starts, so busy stays true and drawLoading keeps
         // painting until the thread stores 0 or 3.
         setScreenState((byte)1);
         (new LoadingThread(this)).start();
      } else {
         Game.loadScreen(currentScreen, previousScreen, false);
         // The inline path also reloads the "msg" record into Game.messageFlags before initScreen
         // runs.
         Game.messageFlags = RecordStoreUtil.loadInts(Game.messageFlags, Game.messageFlags.length, "msg");
         setScreenState(Game.initScreen(currentScreen, previousScreen)?(byte)0:(byte)3);
      }
   }

   public final void onEvent(byte event) {
   }

   public static final void releaseResources(boolean exit) {
      exitRequested = exit;

      // Each stream is closed, close errors ignored, and the field nulled either way.
      if(inputStream != null) {
         try {
            inputStream.close();
         } catch (Exception ex) {
            inputStream = null;
         }

         inputStream = null;
      }

      if(outputStream != null) {
         try {
            outputStream.close();
         } catch (Exception ex) {
            outputStream = null;
         }

         outputStream = null;
      }

      // Mode 4 nulls both byte buffers and calls Game.releaseCaches; System.gc follows so the
      // freed memory can be reclaimed.
      setMode((byte)4);
      System.gc();
      if(exitRequested) {
         Game.nextState = 41;
      }

      // With ready false, any later setMode(1) is stored as mode 0.
      ready = false;
      GameEvents.pendingEvent = 300002;
   }

   static final void setMode(byte newMode) {
      // Mode 1 needs ready; otherwise it falls back to 0. Modes 3 and 4 also release the buffers
      // and Game caches, and other modes only record the value.
      if(!ready && newMode == 1) {
         newMode = 0;
      }

      mode = newMode;
      switch(mode) {
      case 3:
      case 4:
         cacheBuffer = null;
         dataBuffer = null;
         Game.releaseCaches();
         break;
      default:
         break;
      }

   }

   static final void setScreenState(byte state) {
      // Only state 1 keeps busy set, which is how both loading paths report completion.
      if(state != 1) {
         busy = false;
      }

      screenState = state;
   }

   public static final byte getScreenState() {
      return screenState;
   }

   public static final boolean isReady() {
      return ready;
   }

   public static final byte getLastMode() {
      return lastMode;
   }

   public static final byte getMode() {
      return mode;
   }

   static {
      // Starts in mode 4, the mode in which buffers are released.
      mode = 4;
      loadingLabels = new String[]{"\u52a0", "\u8f7d", "\u4e2d", ".", ".", "."};
   }
}
