/*
 * The annotation is kept at run time on service classes. interfaces must be given, while key
 * defaults to an empty array and singleton to false, so a class that sets neither has no key and
 * is not shared.
 */
package com.evtanix.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service implementation for the router (ServiceLocator): the interfaces it is found
 * under, an optional key, and whether one instance is shared. The table of services is
 * assets/router/services.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterService {
    Class<?>[] interfaces();

    String[] key() default {};

    boolean singleton() default false;
}
