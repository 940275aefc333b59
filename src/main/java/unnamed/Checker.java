/*
 * A checker answers with a javax.annotation When value for one qualifier annotation and one value.
 */
package unnamed;

import java.lang.annotation.Annotation;

import javax.annotation.meta.When;

/** Checks a value against a type-qualifier annotation (MatchesPattern, NonNegative): whether it always or never holds. */
public interface Checker<A extends Annotation> {
    When check(A annotation, Object value);
}
