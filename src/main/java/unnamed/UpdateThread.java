/*
 * Thread whose whole run is a single Game.runTask call.
 */
package unnamed;

class UpdateThread extends Thread {
   public void run() {
      Game.runTask();
   }
}
