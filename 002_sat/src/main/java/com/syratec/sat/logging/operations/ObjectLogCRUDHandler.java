/*
 * Read-only handler for object audit entries. Loaded entities become ObjectLogCRUDItem through the
 * constructor reference given to the base class, while preparing, creating and updating all throw
 * RuntimeException("unsupported").
 */
package com.syratec.sat.logging.operations;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.interfaces.ObjectLogInfoLocal;
import com.syratec.logging.interfaces.ObjectLogInfoLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.Name;

@Name("objectLogCRUDHandler")
public class ObjectLogCRUDHandler extends EJBCRUDHandler<ObjectLogInfoLocalHome, ObjectLogInfoLocal,
        ObjectLogCRUDItem, Long> {

    public ObjectLogCRUDHandler() {
        super(Entity.SAT_OBJECT, ObjectLogCRUDItem::new);
    }

    @Override
    public ObjectLogCRUDItem prepareNewItem() {
        throw new RuntimeException("unsupported");
    }

    /**
     * Throws instead of returning a key, so any create attempt fails with an unchecked exception
     * before the home is used.
     */
    @Override
    protected Long doCreate(final ObjectLogCRUDItem item) throws CreateException, KnownException {
        throw new RuntimeException("unsupported");
    }

    @Override
    protected void doUpdate(final ObjectLogInfoLocal object, final ObjectLogCRUDItem item) throws KnownException {
        throw new RuntimeException("unsupported");
    }
}
