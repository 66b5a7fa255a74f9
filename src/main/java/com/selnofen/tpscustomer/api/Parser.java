package com.selnofen.tpscustomer.api;

import n.c0;

/**
 * Converts a raw API response into a local model.
 */
public interface Parser<T> {
    /**
     * Each implementation fixes T to the one model type it builds.
     */
    T parse(c0 response);
}
