/*
 * Static helpers for the game: big-endian int and short packing in byte arrays, a shared
 * time-seeded random source for ranged rolls and percentage checks, string splitting, and wrappers
 * that set a colour before a Graphics drawing call. The static initialiser measures a
 * two-character string in GameCanvas.font and seeds the generator, so that font must exist when
 * this class is first used.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class GraphicsUtil {
   public static final byte pixelWidth;
   private static Random random;

   /**
    * Reads four bytes from offset, most significant first; masking with 255 stops sign extension,
    * so bytes 1, 2, 3, 4 give 16777216 + 131072 + 768 + 4 = 16909060.
    */
   public static final int readInt(byte[] data, int offset) {
      int b0 = data[offset++] & 255;
      int b1 = data[offset++] & 255;
      int b2 = data[offset++] & 255;
      int b3 = data[offset] & 255;
      return (b0 << 24) + (b1 << 16) + (b2 << 8) + b3;
   }

   static final short readShort(byte[] data, int offset) {
      int b0 = data[offset++] & 255;
      int b1 = data[offset] & 255;
      return (short)((b0 << 8) + b1);
   }

   /**
    * Inverse of readInt: stores value big-endian in four bytes at offset; RecordStoreUtil builds
    * its records with it.
    */
   public static final void writeInt(int value, byte[] output, int offset) {
      output[offset++] = (byte)(value >> 24);
      output[offset++] = (byte)(value >> 16);
      output[offset++] = (byte)(value >> 8);
      output[offset] = (byte)value;
   }

   public static final int randomRange(int min, int max) {
      int lo = min;
      int hi = max;
      if(lo > hi) {
         lo = max;
         hi = min;
      }

      // Takes the top 16 bits of a random int (0..65535) and divides by 65535 / (hi - lo); for 0
      // and 100 the divisor is 655, so results run from 0 to 100, and 100 comes only from rolls of
      // 65500 or more.
      return (random.nextInt() >>> 16 & 65535) / (65535 / (hi - lo)) + lo;
   }

   /**
    * Compares a roll of 0..100 with percent, so 0 never passes and 100 fails only on a roll of
    * exactly 100.
    */
   public static final boolean chance(int percent) {
      return randomRange(0, 100) < percent;
   }

   /**
    * Splits at every match of delim and keeps empty pieces; text without delim gives a one-element
    * array. Each search resumes one character past the match, so "a,b," gives "a", "b" and an
    * empty last piece.
    */
   public static final String[] split(String text, String delim) {
      Vector v = new Vector();
      int start = 0;
      int index = text.indexOf(delim);
      if(index < 0) {
         v.addElement(text);
      } else {
         // index + 1 > 0 means index >= 0: the loop runs until indexOf finds no further match.
         while(index + 1 > 0) {
            v.addElement(index > 0?text.substring(start, index):"");
            start = index + 1;
            index = text.indexOf(delim, start);
         }

         v.addElement(text.substring(start));
      }

      String[] result = new String[v.size()];
      v.copyInto(result);
      v.removeAllElements();
      v = null;
      return result;
   }

   public static final void drawText(Graphics g, String text, int color, int x, int y, int anchor, boolean flag) {
      g.setColor(color);
      g.drawString(text, x, y + 1, anchor);
   }

   public static final void drawLine(Graphics g, int color, int x1, int y1, int x2, int y2) {
      g.setColor(color);
      g.drawLine(x1, y1, x2, y2);
   }

   public static final void drawRect(Graphics g, int color, int x, int y, int width, int height) {
      g.setColor(color);
      // Graphics.drawRect covers width + 1 by height + 1 pixels, so the outline is reduced by one
      // to span exactly width by height.
      g.drawRect(x, y, width - 1, height - 1);
   }

   public static final void fillRect(Graphics g, int color, int x, int y, int width, int height) {
      g.setColor(color);
      g.fillRect(x, y, width, height);
   }

   public static final void logMessage(String message) {
      System.out.println(message);
   }

   static {
      // Pixel width of a two-character string in the game font, truncated to a byte.
      pixelWidth = (byte)GameCanvas.font.stringWidth("\u50cf\u7d20");
      random = new Random(System.currentTimeMillis());
   }
}
