/*
 * Type-qualifier annotation for a String that must fully match the regex value() compiled with
 * flags(). The nested validator compiles the pattern on each check and answers ALWAYS or NEVER.
 */
package unnamed;

import javax.annotation.RegEx;
import javax.annotation.meta.TypeQualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Pattern;
import javax.annotation.meta.When;

@TypeQualifier(applicableTo = String.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface MatchesPattern {

  @RegEx
  String value();

  int flags() default 0;

  class MatchesPatternValidator implements Checker<MatchesPattern> {
      @Override
      public When check(MatchesPattern patternObj, Object object) {
        Pattern pattern = Pattern.compile(patternObj.value(), patternObj.flags());
        // matches() requires the whole string to match, and the checked object is cast to String.
        return pattern.matcher((String) object).matches() ? When.ALWAYS : When.NEVER;
    }
  }
}
