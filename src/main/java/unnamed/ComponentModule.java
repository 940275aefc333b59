package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A class that tells a component how to make or bind some of its objects.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ComponentModule {
}
