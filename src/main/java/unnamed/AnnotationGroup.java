/*
 * Meta-annotation listing annotation classes in value; kept in class files but not at runtime, and
 * marked @GeneratesRootInput for Hilt.
 */
package unnamed;

import dagger.hilt.GeneratesRootInput;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.ANNOTATION_TYPE)
@GeneratesRootInput
public @interface AnnotationGroup {

  Class<? extends Annotation>[] value();
}
