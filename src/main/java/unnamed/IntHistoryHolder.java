/*
 * Mutable record: a two-int array plus current, previous, total and count.
 */
package unnamed;

public class IntHistoryHolder {
   public int[] values = new int[2];
   public int current;
   public int previous;
   public int total;
   public int count;
}
