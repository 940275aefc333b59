package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a companion's method that also stands as a static method of its class. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ze5 {
}
