/*
 * Mutable record: two-int position, rectangle bounds, a state and a timer.
 */
package unnamed;

public class RectStateHolder {
   public int[] position;
   public int left;
   public int top;
   public int width;
   public int height;
   public int state;
   public int timer;

   public RectStateHolder() {
      this.position = new int[2];
   }
}
