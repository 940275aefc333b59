package unnamed;

import java.io.Serializable;

/** A message a message list shows (the push messages' base). */
public class BaseMessage implements Serializable {
}
