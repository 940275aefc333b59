package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that holds a connection's state or retry count (Connection.getRetryCount).
 */
@Retention(RetentionPolicy.CLASS)
public @interface ConnectionState {
}
