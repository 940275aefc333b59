package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a ctrl-struct parser whose methods name their ctrl ids (StructData, StructIntData). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface StuffParser {
}
