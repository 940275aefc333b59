/*
 * Dagger qualifier annotation, kept in class files but invisible at runtime.
 */
package unnamed;

import javax.inject.Qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Qualifier
@Retention(RetentionPolicy.CLASS)
public @interface CompileTimeMarker {
}
