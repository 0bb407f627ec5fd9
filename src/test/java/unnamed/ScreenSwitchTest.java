/*
 * Starts the game once for all three tests, then drives LoadingScreen directly. With busy set, the
 * canvas draws the loading row in state 1 and the purchase screen's text in state 0. An async
 * entry builds a new purchase screen. A sync entry restores Game.messageFlags, and an unknown
 * screen ends in state 3.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScreenSwitchTest {
   @BeforeClass
   public static void startTheGame() {
      Phone.start().keyPressed(-7);
      Phone.handOver();
   }

   @Test
   public void canvasDrawsTheLoadingRowWhileAScreenLoads() {
      LoadingScreen.busy = true;
      LoadingScreen.setScreenState((byte)1);
      assertTrue(Phone.shown().contains("加|载|中|.|.|.|"));
      LoadingScreen.setScreenState((byte)0);
      assertTrue(Phone.shown().contains("点播|"));
   }

   @Test
   public void asyncEntryBuildsTheScreenOnTheLoadingThread() {
      SmsPurchaseScreen before = Game.smsScreen;
      Game.loadingScreen.enterScreen(Game.SMS_SCREEN, true);
      // State 1 lasts while the async load runs. The wait ends on any other state, and 0 is then
      // asserted as success.
      Phone.waitFor(() -> LoadingScreen.getScreenState() != 1);
      assertEquals(0, LoadingScreen.getScreenState());
      assertNotSame(before, Game.smsScreen);
   }

   @Test
   public void syncEntryRestoresTheMessageFlagsAndFailsOnAnUnknownScreen() {
      // Five ints, the length of Game.messageFlags. Saving them first gives the sync path a "msg"
      // store to restore from.
      int[] flags = {7, 0, 0, 0, 1};
      assertTrue(RecordStoreUtil.saveInts(flags, flags.length, "msg"));
      Game.loadingScreen.enterScreen(Game.SMS_SCREEN, false);
      assertArrayEquals(flags, Game.messageFlags);
      assertEquals(0, LoadingScreen.getScreenState());
      assertFalse(LoadingScreen.busy);

      Game.loadingScreen.enterScreen((byte)99, false);
      assertEquals(3, LoadingScreen.getScreenState());
      assertFalse(LoadingScreen.busy);
   }
}
