/*
 * Plain holder of two int arrays, each four long from construction.
 */
package unnamed;

public class IntArrayPair {
   public int[] first;
   public int[] second;

   public IntArrayPair() {
      this.first = new int[4];
      this.second = new int[4];
   }
}
