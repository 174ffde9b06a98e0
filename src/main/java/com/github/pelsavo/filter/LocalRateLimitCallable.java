/*
 * Implements the callback with an empty body, so invoking it changes nothing.
 */
package com.github.pelsavo.filter;

public class LocalRateLimitCallable implements RateLimitCallable {
    @Override
    public void call(String interfaceName, String methodName) {
        //do nothing
    }
}
