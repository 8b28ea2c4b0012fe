// Stand-in for the platform's audit library (com.syratec.logging.objectlogger): records the fields of a removed object.
package com.syratec.logging.objectlogger;

import com.syratec.logging.ChangeType;
import com.syratec.logging.MetaObject;

public class ObjectRemovalLogger<T> extends ObjectChangesLogger<T> {

    public ObjectRemovalLogger(MetaObject<T> metaObject) {
        super(metaObject, ChangeType.REMOVE);
    }
}
