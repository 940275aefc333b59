package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * 类型注解
 */
@Target(ElementType.TYPE)
public @interface TypeTarget {
}
