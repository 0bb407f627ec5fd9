/*
 * Buys package 1, which takes three paid messages, one left-soft-key press each. The prompt tracks
 * how many went out, and the third brings the success text. The right soft key then exits.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class PurchaseTest {
   private static String prompt() {
      return Phone.shown().replace("|", "");
   }

   @Test
   public void everyDeliveredMessageCountsUntilThePackageIsPaid() {
      Phone.start().keyPressed(-7);
      Phone.handOver();
      Connection.deliver(true);

      Phone.canvas.keyPressed(-6);
      Phone.waitFor(() -> prompt().contains("您已发送1条,还需发送2条短信."));
      assertArrayEquals(new String[]{"557046", "031094"}, (String[])Connection.sent.elementAt(0));
      // Zeroing the count first proves that the new ScoreData read 1 back from store "sms1" and
      // did not just keep the value in memory.
      ScoreData.sentCount = 0;
      new ScoreData((byte)1);
      assertEquals(1, ScoreData.sentCount);

      // While the service holds its outbox, the message is still being sent.
      synchronized(Connection.sent) {
         // Vector.addElement is synchronized, so the stub's send blocks until this block ends and
         // the screen stays in its sending state.
         Phone.canvas.keyPressed(-6);
         Phone.waitForShown("发送中,请稍后...|");
      }

      Phone.waitFor(() -> prompt().contains("您已发送2条,还需发送1条短信."));
      Phone.canvas.keyPressed(-6);
      Phone.waitFor(() -> prompt().contains("您已经购买成功"));
      assertEquals(3, Connection.sent.size());

      Phone.canvas.keyPressed(-7);
      Phone.waitFor(Phone::ended);
   }
}
