package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Stand-in for JSR 120's MessageConnection: the members that the game calls.
 */
public interface MessageConnection extends Connection {
   Message newMessage(String type);

   void send(Message message) throws IOException;
}
