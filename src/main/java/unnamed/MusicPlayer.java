/*
 * Plays one looping MIDI track at a time through a javax.microedition.media Player and keeps a
 * shared volume. playMusic always stops the current player first and builds a new one only while
 * volume is above zero; setVolume stores the level and applies it to a live player through its
 * VolumeControl.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class MusicPlayer {
   private static Player player;
   private static byte volume;

   public MusicPlayer() {
   }

   /**
    * The stored level is also applied by playMusic to each new player, so setting it while nothing
    * plays affects the next track.
    */
   public static final void setVolume(byte vol) {
      volume = vol;
      if(player != null) {
         VolumeControl vc = (VolumeControl)player.getControl("VolumeControl");
         if(vc != null) {
            vc.setLevel(volume);
         }
      }

   }

   public static final void playMusic(String name, boolean flag) {
      stopMusic();
      if(volume > 0) {
         InputStream stream = null;

         try {
            stream = ResourceLoader.openResource(name + ".mid");
            if(stream != null) {
               player = Manager.createPlayer(stream, "audio/midi");
               player.realize();
               // A loop count of -1 repeats without end; volume is applied after realize because a
               // Player exposes its controls only once realized.
               player.setLoopCount(-1);
               setVolume(volume);
               player.start();
            }
         } catch (Exception e) {
            e.printStackTrace();

            try {
               stream.close();
            } catch (IOException closeError) {
               closeError.printStackTrace();
            }

            stream = null;
            stopMusic();
         }

      }
   }

   public static final void stopMusic() {
      if(player != null) {
         try {
            // Only a started player is stopped before close. player is nulled even if close
            // throws.
            if(player.getState() == Player.STARTED) {
               player.stop();
            }

            player.close();
            player = null;
         } catch (Exception e) {
            e.printStackTrace();
            player = null;
         }

      }
   }

   static {
      player = null;
      // Default volume 100 lets playMusic start tracks before any setVolume call.
      volume = 100;
   }
}
