package com.downjoy.j2me.smspack.util;

/**
 * Stand-in for the billing kit's package description: one paid message, sent count() times, with
 * no free first message and no repeats.
 */
public class SMSPackInfoVO {
   private final String address;
   private final String text;
   private final int count;
   private final int price;

   SMSPackInfoVO(String address, String text, int count, int price) {
      this.address = address;
      this.text = text;
      this.count = count;
      this.price = price;
   }

   public String getPrimaryAddress() {
      return this.address;
   }

   public String getPrimaryText() {
      return this.text;
   }

   public int getRetryCount() {
      return 0;
   }

   public String getAddress() {
      return this.address;
   }

   public String getText() {
      return this.text;
   }

   /**
    * The number of paid messages.
    */
   public int a() {
      return this.count;
   }

   /**
    * The price of one message.
    */
   public int b_2() {
      return this.price;
   }

   /**
    * The free first message's address: none.
    */
   public String c() {
      return null;
   }

   /**
    * The free first message's text: none.
    */
   public String d() {
      return null;
   }

   /**
    * Extra text for the prompt: none.
    */
   public String e() {
      return "";
   }
}
