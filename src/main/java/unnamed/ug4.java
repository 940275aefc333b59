package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Record of which injection component a generated module or entry point belongs to, kept on the
 * generated holder classes; read by nothing at run time.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ug4 {
    String[] components();

    String test() default "";

    String[] replaces() default {};

    String[] modules() default {};

    String[] entryPoints() default {};

    String[] componentEntryPoints() default {};
}
