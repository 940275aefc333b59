package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The constructor the component uses to make the class.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Injected {
}
