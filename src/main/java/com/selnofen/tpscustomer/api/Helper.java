/*
 * Holds the API key and two tokens as constants behind one shared INSTANCE; the private
 * constructor prevents other instances, and jsToken and taToken each return the production
 * constant.
 */
package com.selnofen.tpscustomer.api;

final class Helper {
    public static final Helper INSTANCE = new Helper();

    public static final String API_KEY = "YOUR_API_KEY";

    /**
     * Always returns the production token.
     */

    public final String jsToken() {

        return( JS_TOKEN_PROD );
    }

    public final String taToken() { return TA_TOKEN_PROD; }

    private static final String JS_TOKEN_PROD = "YOUR_JS_TOKEN_PROD";
    private static final String JS_TOKEN_DEBUG = "YOUR_JS_TOKEN_DEBUG";

    private static final String TA_TOKEN_PROD = "YOUR_TA_TOKEN_PROD";
    private static final String TA_TOKEN_DEBUG = "YOUR_TA_TOKEN_DEBUG";

    private Helper() {}
}
