// Stand-in for the platform's EJB module (zion-ejb-sat): the code a KnownException/KnownRuntimeException carries to the REST layer.
package com.syratec.inf.interfaces;

public interface IExceptionCode {

    /** Called when a detail is added to an exception carrying this code; reports a key the code does not declare. */
    void checkDetail(String key);
}
