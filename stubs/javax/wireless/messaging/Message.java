package javax.wireless.messaging;

/**
 * Stand-in for JSR 120's Message (Wireless Messaging API), which the registry does not serve:
 * the game only passes it on.
 */
public interface Message {
}
