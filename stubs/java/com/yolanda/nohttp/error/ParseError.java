/** Stand-in for NoHttp's ParseError. */
package com.yolanda.nohttp.error;

public class ParseError extends Exception {
    public ParseError(String message) {
        super(message);
    }
}
