/** Stand-in for NoHttp's cache modes; the stand-in never caches. */
package com.yolanda.nohttp.rest;

public enum CacheMode {
    DEFAULT, ONLY_REQUEST_NETWORK
}
