// Stand-in for the platform's EJB module (zion-ejb-sat): an object with a name.
package com.syratec.inf.interfaces;

public interface NamedObject {

    String getName();
}
