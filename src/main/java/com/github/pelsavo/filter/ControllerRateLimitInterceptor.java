/*
 * Throttles annotated Spring MVC handler methods by request URI. Rates come from the handler's
 * per-second limitConfig map, and one lazily created Guava RateLimiter per URI is shared by every
 * annotated method reached through it.
 */
package com.github.pelsavo.filter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

import com.github.pelsavo.annotation.RateLimit;
import com.google.common.util.concurrent.RateLimiter;

/**
 * Limits {@link RateLimit} controller methods at the handler's rates for their urls.
 */
public class ControllerRateLimitInterceptor implements HandlerInterceptor {
    /**
     * Keyed by request URI. computeIfAbsent fixes each limiter's rate at first use, so later
     * changes in limitConfig never reach an existing limiter.
     */
    private final Map<String, RateLimiter> limiters = new ConcurrentHashMap<>();
    private final ControllerRateLimitHandler handler;
    private final RateLimitCallable callable;

    public ControllerRateLimitInterceptor(ControllerRateLimitHandler handler, RateLimitCallable callable) {
        this.handler = handler;
        this.callable = callable;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object o) throws Exception {
        RateLimit limit = o instanceof HandlerMethod ? ((HandlerMethod) o).getMethodAnnotation(RateLimit.class) : null;
        String url = request.getRequestURI();
        // Unannotated handlers and URIs missing from the config give null and pass unthrottled.
        Integer rate = limit == null ? null : handler.limitConfig().get(url);
        // tryAcquire does not wait: at rate 1, a second call within about a second returns false.
        if (rate == null || limiters.computeIfAbsent(url, u -> RateLimiter.create(rate)).tryAcquire()) {
            return true;
        }
        // Reaching here needs a non-null limit, which only a HandlerMethod yields.
        HandlerMethod method = (HandlerMethod) o;
        callable.call(method.getBeanType().getName(), method.getMethod().getName());
        // defaultMethod names a public no-arg method on the bean's type. An empty name hands null
        // to defaultValue.
        Object defaultValue = limit.defaultMethod().isEmpty() ? null
                : method.getBeanType().getMethod(limit.defaultMethod()).invoke(method.getBean());
        response.getWriter().print(handler.defaultValue(request, response, defaultValue));
        // Returning false stops Spring from running the controller, so the printed value is the
        // whole body.
        return false;
    }
}
