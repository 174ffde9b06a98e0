/*
 * Sends a second quick request to a rate-limited URI and expects it to be rejected. The config
 * allows one permit per second for "/get", the handler prefixes "limited ", and the callback
 * records class#method names.
 */
package com.github.pelsavo.filter;

import static org.junit.Assert.*;

import java.util.*;

import javax.servlet.http.*;

import org.junit.Test;
import org.springframework.mock.web.*;
import org.springframework.web.method.HandlerMethod;

import com.github.pelsavo.annotation.RateLimit;

public class ControllerRateLimitInterceptorTest {
    public static class Controller {
        /**
         * Only get is annotated; busy serves as the fallback named by defaultMethod.
         */
        @RateLimit(defaultMethod = "busy")
        public void get() {
        }

        public String busy() {
            return "busy";
        }
    }

    @Test
    public void limitsSecondQuickRequest() throws Exception {
        List<String> calls = new ArrayList<>();
        ControllerRateLimitInterceptor interceptor = new ControllerRateLimitInterceptor(new ControllerRateLimitHandler() {
            public Map<String, Integer> limitConfig() {
                return Collections.singletonMap("/get", 1);
            }

            public Object defaultValue(HttpServletRequest request, HttpServletResponse response, Object defaultValue) {
                return "limited " + defaultValue;
            }
        }, (c, m) -> calls.add(c + "#" + m));
        HandlerMethod get = new HandlerMethod(new Controller(), "get");
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/get");
        MockHttpServletResponse response = new MockHttpServletResponse();
        // The first call creates the "/get" limiter at 1 per second and takes its permit.
        assertTrue(interceptor.preHandle(request, response, get));
        // Same URI, but busy has no RateLimit, so rate stays null and the limiter is left
        // untouched.
        assertTrue(interceptor.preHandle(request, response, new HandlerMethod(get.getBean(), "busy")));
        // An immediate retry of get finds no permit: the callable records Controller#get, busy()
        // returns "busy", and the handler prints "limited busy".
        assertFalse(interceptor.preHandle(request, response, get));
        assertEquals("limited busy", response.getContentAsString());
        // The callback fired once, only for the rejected call.
        assertEquals(Arrays.asList(Controller.class.getName() + "#get"), calls);
    }
}
