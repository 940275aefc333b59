package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Metadata(
        d1 = {"\0\n\n\u0002\u0018\u0002\n\u0002\u0010\u001b\n\0\b\u0087\u0002\u0018\u00002\u00020\u0001B\0\u00a8\u0006\u0002"},
        d2 = {"Lkotlin/jvm/JvmRecord;", "", "kotlin-stdlib"},
        k = 1,
        mv = {1, 5, 1}
)
@g85
@Documented
@i85(AnnotationRetention.SOURCE)
@j85(
        allowedTargets = {AnnotationTarget.CLASS}
)
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
@z65(
        version = "1.5"
)
public @interface JvmRecordMarker {
}
