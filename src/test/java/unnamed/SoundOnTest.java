/*
 * A touch 5 pixels in from the splash's bottom-left corner turns sound on, and MusicPlayer's
 * player is then started and advancing. The right soft key ends the game with nextState 41 and
 * releases the player and the purchase screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundOnTest {
   @Test
   public void touchInTheBottomLeftCornerPlaysTheTrackUntilTheExit() throws Exception {
      SplashScreen splash = Phone.start();
      int bottom = splash.getHeight() - 5;
      splash.pointerPressed(5, bottom);
      splash.pointerReleased(5, bottom);
      Phone.handOver();
      Player player = Phone.player();
      assertEquals(Player.STARTED, player.getState());
      Phone.waitFor(() -> player.getMediaTime() > 0);

      Phone.canvas.keyPressed(-7);
      Phone.waitFor(Phone::ended);
      assertEquals(41, Game.nextState);
      assertNull(Phone.player());
      assertNull(Game.smsScreen);
   }
}
