/*
 * Runs a purchase paid by text messages as a state machine: update draws the screen for the
 * current state each frame and handleKey routes input by the same state. State 1 draws the price
 * prompt, 0 the sending notice, 27 the retry screen, 29 the screen from drawCancelled and 30 the
 * result; state is static and also settable through setState. processCommand chooses the package
 * codes, returns the required message count or starts a CheckThread, and getMessage builds the
 * texts that wrapText cuts into fixed-width lines for drawing.
 */
package unnamed;

import com.downjoy.j2me.smspack.util.SMSPackInfoReader;
import com.downjoy.j2me.smspack.util.SMSPackInfoVO;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

public class SmsPurchaseScreen {
   private static ScoreData dataLoader;
   /**
    * Static, so it persists across instances; it starts at 1, the prompt.
    */
   private static byte state = 1;
   private static final int screenWidth;
   private static final int screenHeight;
   private static String[] lines;
   private byte scrollOffset = 0;
   private byte visibleLines = 10;
   private int lineCount;
   /**
    * Width of one wide glyph; wrapping and centring treat every character as this wide.
    */
   byte charWidth = (byte)GameCanvas.font.charWidth('\u4eba');
   byte lineHeight = (byte)GameCanvas.font.getHeight();
   /**
    * Static and overwritten by each constructor, so the latest package applies to every static
    * method.
    */
   private static byte packageType = 0;
   Graphics graphics;
   private int animTick = 0;
   private static String[] packageDescriptions;
   private static SMSPackInfoVO packInfo;
   private static String subCode;
   private static String serviceId;
   private static String extCode;
   private static String hintText = "";

   public SmsPurchaseScreen(Graphics g, byte pack) {
      packageType = pack;
      // Codes and packInfo are set up first, because update and getMessage read packInfo through
      // processCommand(2).
      processCommand((byte)1);
      dataLoader = new ScoreData(packageType);
      this.animTick = 0;
      this.graphics = g;
      // Three line heights are kept free: a 320-high screen with 16-pixel lines gives 320 / 16 - 3
      // = 17 lines.
      this.visibleLines = (byte)(screenHeight / this.lineHeight - 3);
   }

   public void update() {
      switch(state) {
      case 1:
         // Once ScoreData.sentCount reaches the count from processCommand(2), state moves to 30
         // and this package's saved data, keyed by ScoreData.keyPrefix plus packageType, is loaded
         // if present, errors ignored; otherwise the prompt is redrawn.
         if(ScoreData.sentCount >= processCommand((byte)2)) {
            state = 30;

            try {
               if(dataLoader.hasData(ScoreData.keyPrefix + packageType)) {
                  dataLoader.loadData(ScoreData.keyPrefix + packageType);
               }
            } catch (Exception ignored) {
            }

            this.drawResult(this.graphics);
         } else {
            state = 1;
            this.drawPrompt(this.graphics);
         }
         break;
      case 27:
         this.drawRetry(this.graphics);
         break;
      case 29:
         this.drawCancelled(this.graphics);
         break;
      case 30:
         this.drawResult(this.graphics);
         break;
      // State 0 only draws the sending notice; handleKey has no branch for it, so keys are ignored
      // while sending.
      case 0:
         this.drawSending(this.graphics);
      }

   }

   public void handleKey(int keyEvent) {
      switch(state) {
      case 1:
         this.handlePromptKey(keyEvent);
         break;
      case 27:
         this.handleRetryKey(keyEvent);
         break;
      case 29:
         this.handleCancelKey(keyEvent);
         break;
      case 30:
         this.handleResultKey(keyEvent);
      }

   }

   /**
    * Runs on RetryThread: rewinds the scroll, sets state 0, then processCommand(3) starts a
    * CheckThread.
    */
   private void reset() {
      this.scrollOffset = 0;
      state = 0;
      processCommand((byte)3);
   }

   private void drawPrompt(Graphics g) {
      int bottomMargin = 2;
      int leftMargin = 2;
      g.setColor(0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setColor(16777215);
      lines = this.wrapText(getMessage((byte)1));
      // All rows share one x, computed by centring the first visible row at charWidth per
      // character.
      int x = (screenWidth - this.charWidth * lines[this.scrollOffset].length()) / 2;
      int y = (screenHeight - this.visibleLines * (this.lineHeight + 1)) / 2;
      // When the text fits on one page, the block is centred on its own row count rather than on
      // visibleLines.
      if(this.visibleLines > lines.length) {
         y = (screenHeight - lines.length * (this.lineHeight + 1)) / 2;
      }

      // Rows start at scrollOffset, and i also stays below lineCount from the latest wrapText
      // call.
      for(int i = 0; i < this.visibleLines; ++i) {
         if(i < this.lineCount) {
            g.drawString(lines[i + this.scrollOffset], x, y + i * (this.lineHeight + 2), 0);
         }
      }

      // Anchor 36 is BOTTOM|LEFT and 40 BOTTOM|RIGHT, placing the soft-key labels in the lower
      // corners; the middle label shows only when the text needs more than one page.
      g.drawString("\u70b9\u64ad", leftMargin, screenHeight - bottomMargin, 36);
      g.drawString("\u9000\u51fa", screenWidth - bottomMargin, screenHeight - bottomMargin, 40);
      if(this.visibleLines < lines.length) {
         g.drawString("\u4e0a/\u4e0b", screenWidth / 2 - 20, screenHeight - bottomMargin, 36);
      }

   }

   private void drawSending(Graphics g) {
      ++this.animTick;
      g.setColor(0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setColor(16777215);
      // Anchor 17 is TOP|HCENTER, centring the notice horizontally just above the middle.
      g.drawString("\u53d1\u9001\u4e2d,\u8bf7\u7a0d\u540e...", screenWidth / 2, screenHeight / 2 - 8, 17);
   }

   private void drawCancelled(Graphics g) {
      g.setColor(0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setColor(16777215);
      g.drawString("\u5df2\u53d6\u6d88\u53d1\u9001", screenWidth / 2, screenHeight / 2, 17);
      g.drawString("\u8fd4\u56de", screenWidth - 2, screenHeight - 2, 40);
   }

   private void drawResult(Graphics g) {
      g.setColor(0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setColor(16777215);
      lines = this.wrapText(getMessage((byte)2));
      int x = (screenWidth - this.charWidth * lines[this.scrollOffset].length()) / 2;
      // Result and retry texts start 20 pixels above the middle, rows 26 pixels apart.
      int y = screenHeight / 2 - 20;

      for(int i = 0; i < this.visibleLines; ++i) {
         if(i < this.lineCount) {
            g.drawString(lines[i + this.scrollOffset], x, y + i * 26, 0);
         }
      }

      g.drawString("\u8fd4\u56de", screenWidth - 2, screenHeight - 2, 40);
   }

   private void drawRetry(Graphics g) {
      int margin = 2;
      g.setColor(0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setColor(16777215);
      lines = this.wrapText(getMessage((byte)3));
      int x = (screenWidth - this.charWidth * lines[this.scrollOffset].length()) / 2;
      int y = screenHeight / 2 - 20;

      for(int i = 0; i < this.visibleLines; ++i) {
         if(i < this.lineCount) {
            g.drawString(lines[i + this.scrollOffset], x, y + i * 26, 0);
         }
      }

      g.drawString("\u91cd\u8bd5", margin, screenHeight - margin, 36);
      g.drawString("\u8fd4\u56de", screenWidth - margin, screenHeight - margin, 40);
   }

   private void handlePromptKey(int key) {
      // Key 21 sends on RetryThread and key 13 leaves. Keys 18 and 19 scroll, stopping at the
      // top and at the last full page.
      if(key == 21) {
         state = 0;
         this.animTick = 0;
         (new RetryThread(this)).start();
      } else {
         if(key == 13) {
            Game.leaveSmsScreen(packageType);
         }

         if(key == 18 && this.scrollOffset > 0) {
            --this.scrollOffset;
         }

         if(key == 19 && this.scrollOffset + this.visibleLines < lines.length) {
            ++this.scrollOffset;
         }

      }
   }

   private void handleCancelKey(int key) {
      if(key == 13) {
         state = 1;
         Game.leaveSmsScreen(packageType);
      }

   }

   private void handleResultKey(int key) {
      // State returns to 1 before Game.completePurchase, so a later visit starts at the prompt.
      if(key == 13) {
         state = 1;
         Game.completePurchase(packageType);
      }

   }

   private void handleRetryKey(int key) {
      // Retry repeats the prompt's send path: state 0 and a new RetryThread.
      if(key == 21) {
         state = 0;
         this.animTick = 0;
         (new RetryThread(this)).start();
      } else {
         if(key == 13) {
            state = 1;
            Game.leaveSmsScreen(packageType);
         }

      }
   }

   /**
    * Cuts text into fixed-length pieces with no regard to words and stores their count in
    * lineCount. The step is the glyphs across the screen minus 1, or minus 4 for texts shorter
    * than (visibleLines - 1) * screenWidth / 2. With 17 visible lines, width 240 and charWidth 12
    * that threshold is 1920, so a 100-character text takes 240 / 12 - 4 = 16 characters per line,
    * giving 7 lines.
    */
   private String[] wrapText(String text) {
      Vector v = new Vector();
      String[] result = null;
      int len = text.length();
      int ratio = 1;
      if(len < (this.visibleLines - 1) * screenWidth / 2) {
         ratio = 4;
      }

      int step = screenWidth / this.charWidth - ratio;

      for(int i = 0; i < len; i += step) {
         int endIdx = i + step;
         if(endIdx > len) {
            endIdx = len;
         }

         String part = text.substring(i, endIdx);
         v.addElement(part);
      }

      result = new String[v.size()];
      this.lineCount = v.size();

      for(int i = 0; i < this.lineCount; ++i) {
         result[i] = (String)v.elementAt(i);
      }

      return result;
   }

   private static int sendSms(String phone, String content) {
      int status = 0;
      String smsUrl = "sms://" + phone;

      try {
         MessageConnection conn = (MessageConnection)Connector.open(smsUrl);
         TextMessage msg = (TextMessage)conn.newMessage("text");
         msg.setPayloadText(content);
         conn.send(msg);
         conn.close();
         status = 1;
      } catch (Exception e) {
         e.printStackTrace();
         status = -1;
      }

      return status;
   }

   /**
    * Opcode 1 sets subCode and extCode for packageType, where types 2 to 4 share one pair and
    * other values keep the previous codes, then looks up packInfo; hintText is set only when
    * packInfo.d() and packInfo.c() are both non-null. Opcode 2 returns packInfo.a(), the count
    * compared with ScoreData.sentCount, and needs opcode 1 to have run. Opcode 3 starts a
    * CheckThread. Every opcode except 2 returns -1.
    */
   public static int processCommand(byte opcode) {
      switch(opcode) {
      case 1:
         switch(packageType) {
         case 1:
            subCode = "03";
            extCode = "4";
            break;
         case 2:
            subCode = "01";
            extCode = "2";
            break;
         case 3:
            subCode = "01";
            extCode = "2";
            break;
         case 4:
            subCode = "01";
            extCode = "2";
            break;
         case 5:
            subCode = "06";
            extCode = "2";
         }

         serviceId = "109";
         packInfo = SMSPackInfoReader.a_2("557", "046", subCode, serviceId, extCode);
         if(packInfo.d() != null && packInfo.c() != null) {
            hintText = "第一条免费短信是用来接收免费游戏信息.";
         } else {
            hintText = "";
         }
         break;
      case 2:
         return packInfo.a();
      case 3:
         CheckThread task = new CheckThread();
         task.start();
      }

      return -1;
   }

   /**
    * Message 1 combines the package description, the remaining count (required minus
    * ScoreData.sentCount), packInfo.b_2() and its product with the required count, packInfo.e(),
    * the sent and remaining counts and hintText. packageType must be 1 to 5 to index
    * packageDescriptions; unknown indexes give an empty string.
    */
   public static String getMessage(byte index) {
      switch(index) {
      case 1:
         return "点击点播,您将" + packageDescriptions[packageType - 1] + "只需" + (processCommand((byte)2) - ScoreData.sentCount) + "条收费短信," + packInfo.b_2() + "元/条,合计" + packInfo.b_2() * packInfo.a() + "元(不含通信费),客服电话:55501234" + "。" + packInfo.e() + "您已发送" + ScoreData.sentCount + "条,还需发送" + "" + (processCommand((byte)2) - ScoreData.sentCount) + "条短信." + hintText;
      case 2:
         return "您已经购买成功，可以继续游戏，祝您游戏愉快";
      case 3:
         return "发送失败";
      default:
         return "";
      }
   }

   // Accessors used by the worker threads.
   static void resetScreen(SmsPurchaseScreen screen) {
      screen.reset();
   }

   static SMSPackInfoVO getPackInfo() {
      return packInfo;
   }

   static int sendTextMessage(String phone, String content) {
      return sendSms(phone, content);
   }

   static byte getPackageType() {
      return packageType;
   }

   static ScoreData getDataLoader() {
      return dataLoader;
   }

   /**
    * Returns the stored value so the call can sit inside an expression.
    */
   static byte setState(byte newState) {
      state = newState;
      return newState;
   }

   static {
      // Screen size is copied once at class initialisation, so GameCanvas must hold its dimensions
      // by then.
      screenWidth = GameCanvas.screenWidth;
      screenHeight = GameCanvas.screenHeight;
      // Indexed by packageType - 1, one entry for each package type 1 to 5.
      packageDescriptions = new String[]{"激活游戏全部剧情.", "获取20金币.", "获取20属性点,立即获得惊人力量,狂斩怪物.", "获取5技能点,立即获得惊人力量,狂斩怪物.", "复活并恢复所有生命值,魔法值,经验值."};
   }
}
