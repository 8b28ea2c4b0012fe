/*
 * Creates, updates and deletes test ANI records, keeps ANI values unique, and calls the test ANI
 * notifier after each kind of change. Updates check the entity version, then uniqueness, then
 * store the new ANI and notify. Create checks uniqueness and notifies before it creates the
 * record. Delete runs the base deletion first and notifies only if that returns normally.
 */
package com.syratec.sat.testani;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.TestANILocal;
import com.syratec.inf.interfaces.TestANILocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.notifier.TestAniNotifier;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("testAniCRUDHandler")
public class TestAniCRUDHandler
        extends EJBCRUDHandler<TestANILocalHome, TestANILocal, TestAniCRUDItem, Long> {

    /**
     * For each home it hands the validator the home's findByAni finder, so uniqueness is checked
     * against stored ANI values.
     */
    private NameUniquenessValidator<TestANILocal> uniquenessValidator =
            new NameUniquenessValidator<>(Entity.TEST_ANI, home -> home::findByAni);

    @In(create = true)
    private TestAniNotifier testAniNotifier;

    public TestAniCRUDHandler() {
        super(Entity.TEST_ANI, TestAniCRUDItem::new);
    }

    @Override
    public TestAniCRUDItem prepareNewItem() {
        return new TestAniCRUDItem();
    }

    @Override
    protected void doUpdate(TestANILocal local, TestAniCRUDItem item) throws KnownException {
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());

        // The validator gets the stored ANI and the requested one, so it can look at whether the
        // value really changes.
        uniquenessValidator.validate(local.getAni(), item.getAni());

        local.setAni(item.getAni());
        testAniNotifier.notifyOnTestAniChanges();
    }

    @Override
    protected Long doCreate(TestAniCRUDItem item) throws CreateException, KnownException {
        uniquenessValidator.validate(item.getAni());
        // Here the notifier runs before the create call. In update and delete it runs after the
        // change.
        testAniNotifier.notifyOnTestAniChanges();
        return getLocalHome().create(item.getAni()).getId();
    }

    @Override
    protected void doDelete(TestANILocal local) throws KnownException {
        // If the base deletion throws, the notifier is not called.
        super.doDelete(local);
        testAniNotifier.notifyOnTestAniChanges();
    }
}
