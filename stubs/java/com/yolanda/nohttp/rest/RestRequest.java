/** Stand-in for NoHttp's RestRequest: the base of requests whose reply is parsed by the subclass. */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.RequestMethod;

public abstract class RestRequest<T> extends Request<T> {
    public RestRequest(String url, RequestMethod method) {
        super(url, method);
    }
}
