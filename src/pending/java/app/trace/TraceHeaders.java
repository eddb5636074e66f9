/*
 * Publishes an immutable one-element list holding the X-Cloud-Trace-Context header name.
 */
package app.trace;

import L4.n;

import M6.c_2;

import java.util.Collections;
import java.util.List;

public final class TraceHeaders extends c_2 {
    public static final List TRACE_HEADERS = Collections.singletonList("X-Cloud-Trace-Context");

    static {
        new n(n.a);
    }
}
