package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The game's full-screen canvas. It draws the loading indicator or the current screen, and turns
 * the phone's keys into the game's key events. The game starts when the splash hands over to it.
 */
public class GameCanvas extends Canvas {
   static final Font font = Font.getDefaultFont();
   static int screenWidth;
   static int screenHeight;
   final MIDlet midlet;
   private boolean started;

   GameCanvas(MIDlet midlet) {
      this.midlet = midlet;
      this.setFullScreenMode(true);
      screenWidth = this.getWidth();
      screenHeight = this.getHeight();
   }

   protected void showNotify() {
      if(!this.started) {
         this.started = true;
         Game.start(this);
      }
   }

   protected void paint(Graphics g) {
      if(LoadingScreen.busy) {
         LoadingScreen.drawLoading(g);
      } else {
         Game.drawScreen(g);
      }
   }

   protected void keyPressed(int keyCode) {
      switch(keyCode) {
      case -6:
         Game.handleKey(21);
         break;
      case -7:
         Game.handleKey(13);
         break;
      case -1:
         Game.handleKey(18);
         break;
      case -2:
         Game.handleKey(19);
      }
   }
}
