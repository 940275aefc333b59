package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The Kotlin compiler's class data kept on a class that was Kotlin; the project's own, read by nothing. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface KotlinMetadata {
    int k() default 1;

    int[] mv() default {};

    int[] bv() default {};

    String[] d1() default {};

    String[] d2() default {};

    String[] xs() default "";

    String pn() default "";

    int xi() default 0;
}
