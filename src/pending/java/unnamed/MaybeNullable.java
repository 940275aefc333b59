package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

/**
 * Marks a value that may be null, and the mark is kept at runtime.
 */
@NullnessQualifier(
        when = When.MAYBE
)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@QualifierNickname
public @interface MaybeNullable {
}
