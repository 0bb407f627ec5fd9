package javax.wireless.messaging;

/**
 * Stand-in for JSR 120's TextMessage: the member that the game calls.
 */
public interface TextMessage extends Message {
   void setPayloadText(String data);
}
