package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the phone starts. The first startApp builds the game canvas and the splash,
 * which makes itself current and hands over to the canvas when its sequence ends.
 */
public class GameMIDlet extends MIDlet {
   private GameCanvas canvas;

   protected void startApp() {
      if(this.canvas == null) {
         this.canvas = new GameCanvas(this);
         new SplashScreen(this, this.canvas);
      }
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) {
   }
}
