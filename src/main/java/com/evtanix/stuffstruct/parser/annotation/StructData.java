/*
 * The annotation is kept at run time so parsers can read it. It may sit on a method or a field,
 * and value is the ctrl id.
 */
package com.evtanix.stuffstruct.parser.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The ctrl id whose content a parser method returns. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface StructData {
    int value();
}
