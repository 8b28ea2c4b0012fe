// Stand-in for the platform's audit library (com.syratec.logging.objectlogger): records the changed fields of an updated object.
package com.syratec.logging.objectlogger;

import com.syratec.logging.ChangeType;
import com.syratec.logging.MetaObject;

public class ObjectUpdateLogger<T> extends ObjectChangesLogger<T> {

    public ObjectUpdateLogger(MetaObject<T> metaObject) {
        super(metaObject, ChangeType.UPDATE);
    }
}
