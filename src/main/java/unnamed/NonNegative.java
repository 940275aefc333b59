/*
 * Type-qualifier annotation for numbers that must not be negative, with a nested checker that
 * classifies an object as ALWAYS when it is a non-negative Number and NEVER otherwise, including
 * when it is not a Number at all.
 */
package unnamed;

import javax.annotation.meta.TypeQualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import javax.annotation.meta.When;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifier(applicableTo = Number.class)
public @interface NonNegative {

	When when() default When.ALWAYS;

	class NonNegativeChecker implements Checker<NonNegative> {

		@Override
		public When check(NonNegative status, Object o) {
			// Return NEVER if o is not a Number
			if (!(o instanceof Number))
				return When.NEVER;
			Number n = (Number) o;
			boolean neg;
			// Long, Double and Float are compared in their own type; every other Number is
			// narrowed to int before the sign test.
			if (n instanceof Long)
				neg = ((Long) n).longValue() < 0;
			else if (n instanceof Double)
				neg = ((Double) n).doubleValue() < 0;
			else if (n instanceof Float)
				neg = ((Float) n).floatValue() < 0;
			else
				neg = n.intValue() < 0;
			return (neg) ? When.NEVER : When.ALWAYS;
		}

	}

}
