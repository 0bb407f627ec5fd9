/*
 * Stores an int array as one big-endian record in a named RMS record store and reads it back.
 * saveInts deletes and recreates the store so its single record is record 1, the one loadInts
 * reads. Both methods null the shared recordStore field in finally, and after a
 * RecordStoreException closeOpenStore first closes a store left open.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordStoreUtil {
   private static RecordStore recordStore = null;

   public static final boolean saveInts(int[] values, int unused, String storeName) {
      try {
         try {
            // Deleting first discards the old record; a store that does not exist throws, and that
            // is ignored.
            RecordStore.deleteRecordStore(storeName);
         } catch (RecordStoreException ignored) {
         }

         recordStore = RecordStore.openRecordStore(storeName, true);
         // Four bytes per value: three ints make a 12-byte record.
         byte[] output = new byte[values.length * 4];

         for(int i = 0; i < values.length; ++i) {
            GraphicsUtil.writeInt(values[i], output, i * 4);
         }

         recordStore.addRecord(output, 0, output.length);
         recordStore.closeRecordStore();
         recordStore = null;
         return true;
      } catch (RecordStoreException e) {
         closeOpenStore();
         return false;
      } finally {
         recordStore = null;
      }
   }

   public static final int[] loadInts(int[] buffer, int unused, String storeName) {
      try {
         recordStore = RecordStore.openRecordStore(storeName, false);
         byte[] data = recordStore.getRecord(1);
         recordStore.closeRecordStore();

         for(int i = 0; i < buffer.length; ++i) {
            buffer[i] = GraphicsUtil.readInt(data, i * 4);
         }
      } catch (RecordStoreException e) {
         closeOpenStore();
         return buffer;
      } finally {
         recordStore = null;
      }

      return buffer;
   }

   // Closes the store that a failed call left open; finally then nulls the field.
   private static final void closeOpenStore() {
      try {
         if(recordStore != null) {
            recordStore.closeRecordStore();
         }
      } catch (RecordStoreException ignored) {
      }
   }
}
