/*
 * Java Sound finds this provider's single mixer, whose source data lines play nothing; writing to
 * them only takes time.
 */
package audio;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Stand-in for a sound card, which no machine here has: an audio output that Java Sound finds
 * through META-INF/services. Its lines take the sound at the pace of its format and drop it, so
 * MicroEmulator's MIDI player can open its synthesizer and play.
 */
public class SilentMixerProvider extends MixerProvider {
   private static final Mixer.Info INFO = new Mixer.Info("Silent", "stubs", "Drops all sound", "1") {
   };
   private static final Line.Info LINE = new Line.Info(SourceDataLine.class);
   private static final Mixer MIXER = new SilentMixer();

   public Mixer.Info[] getMixerInfo() {
      return new Mixer.Info[]{INFO};
   }

   public Mixer getMixer(Mixer.Info info) {
      if(info != INFO) {
         throw new IllegalArgumentException("not this provider's mixer");
      }

      return MIXER;
   }

   private static class SilentLine implements Line {
      boolean open;

      public Line.Info getLineInfo() {
         return new Line.Info(Mixer.class);
      }

      public void open() {
         this.open = true;
      }

      public void close() {
         this.open = false;
      }

      public boolean isOpen() {
         return this.open;
      }

      public Control[] getControls() {
         return new Control[0];
      }

      public boolean isControlSupported(Control.Type type) {
         return false;
      }

      public Control getControl(Control.Type type) {
         throw new IllegalArgumentException("no controls");
      }

      public void addLineListener(LineListener listener) {
      }

      public void removeLineListener(LineListener listener) {
      }
   }

   private static class SilentMixer extends SilentLine implements Mixer {
      public Mixer.Info getMixerInfo() {
         return INFO;
      }

      public Line.Info[] getSourceLineInfo() {
         return new Line.Info[]{LINE};
      }

      public Line.Info[] getTargetLineInfo() {
         return new Line.Info[0];
      }

      public Line.Info[] getSourceLineInfo(Line.Info info) {
         return this.isLineSupported(info)?this.getSourceLineInfo():new Line.Info[0];
      }

      public Line.Info[] getTargetLineInfo(Line.Info info) {
         return new Line.Info[0];
      }

      public boolean isLineSupported(Line.Info info) {
         return info.getLineClass().isAssignableFrom(SourceDataLine.class);
      }

      public Line getLine(Line.Info info) {
         if(!this.isLineSupported(info)) {
            throw new IllegalArgumentException("only source data lines");
         }

         return new SilentDataLine();
      }

      public int getMaxLines(Line.Info info) {
         return this.isLineSupported(info)?AudioSystem.NOT_SPECIFIED:0;
      }

      public Line[] getSourceLines() {
         return new Line[0];
      }

      public Line[] getTargetLines() {
         return new Line[0];
      }

      public void synchronize(Line[] lines, boolean maintainSync) {
         throw new IllegalArgumentException("no synchronization");
      }

      public void unsynchronize(Line[] lines) {
      }

      public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
         return false;
      }
   }

   /**
    * Counts the frames that it is given and sleeps for as long as they would play.
    */
   private static class SilentDataLine extends SilentLine implements SourceDataLine {
      private AudioFormat format = new AudioFormat(44100f, 16, 2, true, false);
      private int bufferSize;
      private long frames;
      private boolean running;

      public Line.Info getLineInfo() {
         return new DataLine.Info(SourceDataLine.class, this.format);
      }

      public void open(AudioFormat audioFormat, int size) {
         this.format = audioFormat;
         // A size that is not positive gives half a second of the format: 16-bit stereo at 44100
         // Hz has 4-byte frames, so 4 * 44100 / 2 = 88200 bytes.
         this.bufferSize = size > 0?size:audioFormat.getFrameSize() * (int)audioFormat.getFrameRate() / 2;
         this.open();
      }

      public void open(AudioFormat audioFormat) {
         this.open(audioFormat, AudioSystem.NOT_SPECIFIED);
      }

      /**
       * Unlike a real line, which queues the bytes, this drops them and sleeps for their playing
       * time: 4410 frames at 44100 Hz sleep 100 ms.
       */
      public int write(byte[] data, int offset, int length) {
         int count = length / this.format.getFrameSize();
         this.frames += count;

         try {
            Thread.sleep((long)(count * 1000 / this.format.getFrameRate()));
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }

         return length;
      }

      public void drain() {
      }

      public void flush() {
      }

      public void start() {
         this.running = true;
      }

      public void stop() {
         this.running = false;
      }

      public boolean isRunning() {
         return this.running;
      }

      public boolean isActive() {
         return this.running;
      }

      public AudioFormat getFormat() {
         return this.format;
      }

      public int getBufferSize() {
         return this.bufferSize;
      }

      public int available() {
         return this.bufferSize;
      }

      public int getFramePosition() {
         return (int)this.frames;
      }

      public long getLongFramePosition() {
         return this.frames;
      }

      public long getMicrosecondPosition() {
         return (long)(this.frames * 1000000 / this.format.getFrameRate());
      }

      public float getLevel() {
         return AudioSystem.NOT_SPECIFIED;
      }
   }
}
