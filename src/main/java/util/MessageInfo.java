package util;

/**
 * A message left for the user; empty when there is none.
 */
public class MessageInfo {
    final String message;

    public MessageInfo(String message) {
        this.message = message;
    }

    public boolean hasMessage() {
        return message.length() > 0;
    }

    public String getMessage() {
        return message;
    }
}
