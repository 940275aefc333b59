/*
 * A runtime-retained int annotation for methods and fields, so reflection can read its value while
 * the app runs.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The ctrl id whose type flags a parser method returns. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface StructIntData {
    int value();
}
