package com.github.pelsavo.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method for rate limiting, with an optional default method name.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RateLimit {
    /**
     * An empty string is the default, so leaving this unset is distinguishable from naming a
     * method; RUNTIME retention keeps it readable by reflection.
     */
    String defaultMethod() default "";
}
