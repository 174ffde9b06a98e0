/*
 * Defines one callback method receiving an interface name and method name.
 */
package com.github.pelsavo.filter;

public interface RateLimitCallable {
    /**
     * call when limited
     */
    void call(String interfaceName, String methodName);
}
