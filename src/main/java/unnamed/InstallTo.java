package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The component (a class of the component layer) an entry point or module belongs to.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface InstallTo {
    Class<?> value();
}
