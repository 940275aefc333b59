package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A module method that binds its parameter's implementation to the returned type.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface BindsTo {
}
