/*
 * CLASS retention keeps the annotation in class files for build-time tools and out of reflection
 * at run time. A proxy names its target by class or by descriptor, plus the method name.
 */
package com.zenvivo.android.b2c.privacy.plugin.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a privacy proxy method: the call of originalClass.originalMethod (with the given invoke
 * opcode) that a build-time rewrite sends to this method instead.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface PrivacyMethodProxy {
    Class<?> originalClass() default Object.class;

    /** The original class as a type descriptor, for classes not on the class path. */
    String originalClassName() default "";

    String originalMethod();

    /**
     * Takes one of MethodInvokeOpcode's constants.
     */
    int originalOpcode() default MethodInvokeOpcode.INVOKEVIRTUAL;

    boolean reviseAll() default false;
}
