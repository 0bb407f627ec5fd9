/*
 * Sends the purchase text messages on a separate thread and turns the final send result into a
 * screen state: 1 after recording the purchase, or 27 on -1.
 */
package unnamed;

class CheckThread extends Thread {
    public void run() {
        int ret = 0;
        if (SmsPurchaseScreen.getPackInfo().getPrimaryAddress() == null || SmsPurchaseScreen.getPackInfo().getPrimaryText() == null) {
            ret = -1;
        } else {
            ret = SmsPurchaseScreen.sendTextMessage(SmsPurchaseScreen.getPackInfo().getPrimaryAddress(), SmsPurchaseScreen.getPackInfo().getPrimaryText());
        }
        // Each send overwrites ret, so with any retry count above zero only the last secondary
        // send's result decides the outcome.
        for(int i = 0; i < SmsPurchaseScreen.getPackInfo().getRetryCount(); ++i) {
            ret = SmsPurchaseScreen.sendTextMessage(SmsPurchaseScreen.getPackInfo().getAddress(), SmsPurchaseScreen.getPackInfo().getText());
        }

        if (ret == 1) {
            SmsPurchaseScreen.getDataLoader().writeRecord(++ScoreData.recordIndex, ScoreData.recordPrefix + SmsPurchaseScreen.getPackageType());
            SmsPurchaseScreen.setState((byte)1);
        } else if (ret == -1) {
            SmsPurchaseScreen.setState((byte)27);
        }
    }
}
