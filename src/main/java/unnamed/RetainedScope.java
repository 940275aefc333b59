package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One instance per component: the component keeps the object it made first.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface RetainedScope {
}
