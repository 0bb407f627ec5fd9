/*
 * Buys package 2, whose prompt asks for one paid message, while the SMS service delivers. One key
 * press sends it and shows the success text. A screen built after the in-memory count is zeroed
 * still shows success.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class OneMessagePackageTest {
   /**
    * Clears the recorder before the update, so the result holds only this frame's text. The |
    * separators are dropped so that whole phrases can be matched.
    */
   private static String drawn(SmsPurchaseScreen screen, Phone.Recorder recorder) {
      recorder.text.setLength(0);
      screen.update();
      return recorder.text.toString().replace("|", "");
   }

   @Test
   public void onePaidMessageBuysThePackageForGood() {
      Phone.start();
      Phone.Recorder recorder = new Phone.Recorder();
      SmsPurchaseScreen screen = new SmsPurchaseScreen(recorder, (byte)2);
      String prompt = drawn(screen, recorder);
      assertTrue(prompt, prompt.contains("获取20金币.只需1条收费短信,2元/条,合计2元"));

      Connection.deliver(true);
      // GameCanvas turns the left soft key (-6) into 21, so this presses the buy key directly on
      // the screen.
      screen.handleKey(21);
      Phone.waitFor(() -> drawn(screen, recorder).contains("您已经购买成功"));
      assertArrayEquals(new String[]{"557046", "011092"}, (String[])Connection.sent.elementAt(0));

      // As on a new start, the count comes back from the package's store.
      ScoreData.sentCount = 0;
      SmsPurchaseScreen.setState((byte)1);
      assertTrue(drawn(new SmsPurchaseScreen(recorder, (byte)2), recorder).contains("您已经购买成功"));
   }
}
