/*
 * A field annotation kept at run time that names a config key and its fallback text; both
 * attributes default to the empty string.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Key of a config field and the default text used when the file lacks the key. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ConfigItem {
    String name() default "";

    String value() default "";
}
