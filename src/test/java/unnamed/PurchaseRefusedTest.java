/*
 * With the SMS service left refusing, the buy key shows the failure text ending with retry and
 * back. No count is kept and no message is recorded. The right soft key then ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class PurchaseRefusedTest {
   @Test
   public void refusedMessageOffersRetryAndBackLeaves() {
      Phone.start().keyPressed(-7);
      Phone.handOver();
      Phone.canvas.keyPressed(-6);
      Phone.waitForShown("发送失败|");
      assertTrue(Phone.shown().endsWith("重试|返回|"));
      assertEquals(0, ScoreData.sentCount);
      assertTrue(Connection.sent.isEmpty());

      Phone.canvas.keyPressed(-7);
      Phone.waitFor(Phone::ended);
   }
}
