package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An interface whose methods hand out objects of the component it is installed in (InstallTo).
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface EntryPointMarker {
}
