package com.github.pelsavo.filter;

import java.util.Map;

/**
 * Supplies per-method limits for Dubbo services and the value returned instead of a call once
 * limited.
 */
public interface DubboRateLimitHandler {
    /**
     * interface + # + method => rate
     */
    Map<String,Integer> limitConfig();

    /**
     * return result in limit condition;
     */
    <T> T defaultValue(String interfaceName,String methodName,Object[] args);

}
