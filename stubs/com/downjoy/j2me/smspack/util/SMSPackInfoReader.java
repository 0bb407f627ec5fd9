package com.downjoy.j2me.smspack.util;

/**
 * Stand-in for the publisher's SMS billing kit, which is not to be had. It works a package's
 * messages out of the five codes that it is given: the first two joined are the address, the
 * other three joined the text, the third is the number of messages and the fifth the price of one.
 */
public class SMSPackInfoReader {
   public static SMSPackInfoVO a_2(String code1, String code2, String code3, String code4, String code5) {
      return new SMSPackInfoVO(code1 + code2, code3 + code4 + code5, Integer.parseInt(code3), Integer.parseInt(code5));
   }
}
