package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * Stand-in for the phone's SMS service, which is a billing service: MicroEmulator's Connector
 * finds it for "sms://" addresses. It refuses to send, so a paid message is never paid for,
 * unless a test's own call to deliver(true) lets messages through; each one delivered is then
 * kept in sent as {address, text}.
 */
public class Connection implements ClosedConnection, MessageConnection {
   public static final Vector sent = new Vector();
   private static boolean delivering;
   private String address;

   public static void deliver(boolean on) {
      delivering = on;
   }

   public javax.microedition.io.Connection open(String name) {
      Connection connection = new Connection();
      connection.address = name.substring(name.indexOf("://") + 3);
      return connection;
   }

   public Message newMessage(String type) {
      return new Text();
   }

   public void send(Message message) throws IOException {
      if(!delivering) {
         throw new IOException("the SMS service refuses to send");
      }

      sent.addElement(new String[]{this.address, ((Text)message).text});
   }

   public void close() {
   }

   private static class Text implements TextMessage {
      String text;

      public void setPayloadText(String data) {
         this.text = data;
      }
   }
}
