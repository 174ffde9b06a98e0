/*
 * Declares a servlet-side handler contract with two methods: one returns string keys mapped to
 * integer limits, the other produces a replacement result.
 */
package com.github.pelsavo.filter;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 自定义处理Controller限流
 */
public interface ControllerRateLimitHandler {
    /**
     * return mapping url or controller path
     */
    Map<String,Integer> limitConfig();


    /**
     * Takes the request, response and a supplied fallback, and returns the object used instead.
     */
    Object defaultValue(HttpServletRequest request, HttpServletResponse response, Object defaultValue);
}
