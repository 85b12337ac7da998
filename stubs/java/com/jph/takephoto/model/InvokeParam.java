// Stand-in for the TakePhoto library's deferred call (the library is not served by any registry).
package com.jph.takephoto.model;

import java.lang.reflect.Method;

/**
 * One call on the TakePhoto proxy: kept while a permission is being asked, and made again once it
 * is granted.
 */
public class InvokeParam {

    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
