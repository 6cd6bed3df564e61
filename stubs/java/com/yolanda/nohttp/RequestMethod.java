/** Stand-in for NoHttp's request methods. */
package com.yolanda.nohttp;

/**
 * Only four methods here; NoHttp's RequestMethod also has HEAD, PATCH, OPTIONS and others.
 */
public enum RequestMethod {
    GET, POST, PUT, DELETE
}
