package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@RootInput
public @interface TypeBinding {

  /**
   * Void.class acts as the "not given" default.
   */
  Class<?> value() default Void.class;
}
