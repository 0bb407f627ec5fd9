package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * The purchase's progress: how many paid messages of a package have got through. Each package
 * keeps its count in a record store of its own, so that it is still there on the next start.
 */
public class ScoreData {
   /**
    * Prefix of the store that keeps a package's count; the package number follows it.
    */
   static final String recordPrefix = "sms";
   /**
    * The same stores, under the name that the success screen looks them up by.
    */
   static final String keyPrefix = recordPrefix;
   static int sentCount;
   static int recordIndex;

   ScoreData(byte pack) {
      this.loadData(recordPrefix + pack);
   }

   /**
    * Message number index has got through: it becomes the count, in memory and in the store.
    */
   final void writeRecord(int index, String name) {
      sentCount = index;
      RecordStoreUtil.saveInts(new int[]{index}, 1, name);
   }

   final boolean hasData(String name) {
      String[] names = RecordStore.listRecordStores();
      for(int i = 0; names != null && i < names.length; ++i) {
         if(names[i].equals(name)) {
            return true;
         }
      }

      return false;
   }

   /**
    * A missing store counts as no message sent.
    */
   final void loadData(String name) {
      sentCount = recordIndex = RecordStoreUtil.loadInts(new int[1], 1, name)[0];
   }
}
