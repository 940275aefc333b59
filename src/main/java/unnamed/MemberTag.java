/*
 * Annotation for fields or methods carrying a string value; class retention keeps it in class
 * files but not visible through runtime reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类字段或方法注解类型，用于标识使用
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface MemberTag {
    String value();
}
