// Stand-in for the platform's utility library (com.syratec.util): an action run against a service.
package com.syratec.util;

public interface Executable<R, S, E extends Exception> {

    R execute(S service) throws E;
}
