/*
 * JSR-305 type-qualifier nickname for Nonnull with When.MAYBE, marking values that may be null; it
 * is documented and kept at runtime.
 */
package unnamed;

import javax.annotation.Nonnull;
import javax.annotation.meta.TypeQualifierNickname;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import javax.annotation.meta.When;

@Nonnull(
        when = When.MAYBE
)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifierNickname
public @interface MaybeNullable {
}
