/*
 * Holds a shared string constant naming a properties file.
 */
package com.github.pelsavo.commons.constant;

public class Constant {
    public static final String J_RATELIMIT_CONFIG_URL = "pelsavo.properties";
}
