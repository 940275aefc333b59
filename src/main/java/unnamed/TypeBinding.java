/*
 * Type annotation holding one Class, Void.class if omitted, marked for Hilt root input.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import dagger.hilt.GeneratesRootInput;

@Target(ElementType.TYPE)
@GeneratesRootInput
public @interface TypeBinding {

  Class<?> value() default Void.class;
}
