/*
 * Marks a class with the component that builds it and whether it is scoped. CLASS retention keeps
 * the annotation in class files, but reflection cannot see it at runtime.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The component that makes and (scoped) keeps the class. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ComponentBinding {
    Class<?> component();

    boolean scoped() default false;
}
