package unnamed;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator's headless host, as the phone would, and reads what its
 * screens draw. Each test class runs in a JVM of its own, so each starts the game once.
 */
class Phone {
   static GameMIDlet midlet;
   static GameCanvas canvas;

   static SplashScreen start() {
      Headless.main(new String[]{"--appclassloader", "system", "unnamed.GameMIDlet"});
      midlet = (GameMIDlet)MIDletBridge.getCurrentMIDlet();
      waitFor(() -> current() instanceof SplashScreen);
      return (SplashScreen)current();
   }

   static Displayable current() {
      return Display.getDisplay(midlet).getCurrent();
   }

   /**
    * Waits until the splash has handed over and the first screen is built.
    */
   static void handOver() {
      waitFor(() -> current() instanceof GameCanvas && Game.smsScreen != null && !LoadingScreen.busy);
      canvas = (GameCanvas)current();
   }

   static void waitFor(BooleanSupplier condition) {
      long end = System.currentTimeMillis() + 10000L;
      while(!condition.getAsBoolean()) {
         if(System.currentTimeMillis() > end) {
            fail("timed out");
         }

         try {
            Thread.sleep(10L);
         } catch (InterruptedException e) {
            throw new AssertionError(e);
         }
      }
   }

   /**
    * The text that the canvas draws now, the current screen's included, each piece followed by |.
    */
   static String shown() {
      Recorder recorder = new Recorder();
      if(Game.smsScreen != null) {
         Game.smsScreen.graphics = recorder;
      }

      canvas.paint(recorder);
      return recorder.text.toString();
   }

   static void waitForShown(String text) {
      waitFor(() -> shown().contains(text));
   }

   static Player player() throws Exception {
      Field field = MusicPlayer.class.getDeclaredField("player");
      field.setAccessible(true);
      return (Player)field.get(null);
   }

   static boolean ended() {
      return MIDletBridge.getCurrentMIDlet() != midlet;
   }

   /**
    * Keeps the text drawn by the thread that made it: the game's loop paints the same screen too.
    */
   static class Recorder extends Graphics {
      final StringBuffer text = new StringBuffer();
      private final Thread owner = Thread.currentThread();

      public void drawString(String s, int x, int y, int anchor) {
         if(Thread.currentThread() == this.owner) {
            this.text.append(s).append('|');
         }
      }

      public void setColor(int color) {
      }

      public void fillRect(int x, int y, int width, int height) {
      }

      public void drawImage(Image image, int x, int y, int anchor) {
      }
   }
}
