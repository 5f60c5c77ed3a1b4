/*
 * Wraps the config parameters in read-only lookups.
 */
package com.lanveza.union.util;

import java.util.Map;

/**
 * The SDK parameters of the config file, by name.
 */
public class SDKConfigData {
    private final Map<String, String> params;

    public SDKConfigData(Map<String, String> params) {
        this.params = params;
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }

    /**
     * Gives null for a name the config lacks. contains tells that case apart from a name that is
     * present with a null value.
     */
    public String getString(String key) {
        return params.get(key);
    }
}
