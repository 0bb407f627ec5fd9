/*
 * The right soft key on the splash turns sound off, so no player exists once the purchase prompt
 * with its two soft-key labels appears.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SplashTest {
   @Test
   public void rightSoftKeyTurnsSoundOffAndHandsOverToThePurchasePrompt() throws Exception {
      SplashScreen splash = Phone.start();
      splash.keyPressed(-7);
      Phone.handOver();
      String shown = Phone.shown();
      assertTrue(shown, shown.contains("点播|退出|"));
      assertNull(Phone.player());
   }
}
