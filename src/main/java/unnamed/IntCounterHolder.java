/*
 * Mutable record holding a two-int array and one counter.
 */
package unnamed;

public class IntCounterHolder {
   public int[] values = new int[2];
   public int counter;
}
