// Stand-in for the platform's audit library (com.syratec.logging): an audited element with a display name and a stable meta name.
package com.syratec.logging;

import com.syratec.inf.interfaces.NamedObject;

public interface MetaElement extends NamedObject {

    /** The stable key the audit tables and searches use. */
    String getMetaName();
}
