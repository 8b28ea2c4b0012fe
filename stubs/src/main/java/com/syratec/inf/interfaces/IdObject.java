// Stand-in for the platform's EJB module (zion-ejb-sat): an object identified by a key.
package com.syratec.inf.interfaces;

public interface IdObject<T> {

    T getId();
}
