/*
 * Creates and updates data filter entities for the CRUD bean through the entity's home. Create
 * validates the name first, then creates the entity with the logged-in user as creator and sets
 * the comments afterwards. Update checks the stored entity version against the item's version
 * before anything else, then validates the name, and only then copies the fields and stamps the
 * modification time and user.
 */
package com.syratec.sat.datafilter;

import com.syratec.inf.interfaces.DataFilterLocal;
import com.syratec.inf.interfaces.DataFilterLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.seam.LoggedInUser;

import java.util.function.Supplier;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("dataFilterCRUDHandler")
public class DataFilterCRUDHandler extends EJBCRUDHandler<DataFilterLocalHome, DataFilterLocal, DataFilterCRUDItem, Long> {

    /**
     * Source of the modification timestamp, in epoch milliseconds.
     */
    private Supplier<Long> timeSource = System::currentTimeMillis;

    @In
    private LoggedInUser loggedInUser;

    /**
     * Validates names against existing data filters found through the home's findByName.
     */
    private NameUniquenessValidator<DataFilterLocal> nameValidator = new NameUniquenessValidator<>(Entity.DATA_FILTER, home -> home::findByName);

    public DataFilterCRUDHandler() {
        super(Entity.DATA_FILTER, DataFilterCRUDItem::new);
    }

    @Override
    public DataFilterCRUDItem prepareNewItem() throws KnownException {
        return new DataFilterCRUDItem();
    }

    @Override
    protected Long doCreate(DataFilterCRUDItem item) throws CreateException, KnownException {
        nameValidator.validate(item.getName());
        // The entity name is only given at creation; doUpdate never changes it.
        DataFilterLocal local = getEntity().getHome().create(item.getName(), item.getEntityName(), item.getFilter(), loggedInUser.getUser());
        local.setComments(item.getComments());
        return local.getId();
    }

    @Override
    protected void doUpdate(DataFilterLocal local, DataFilterCRUDItem item) throws KnownException {
        // This runs before any setter, so if the check throws, nothing on the entity has been
        // changed yet.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        nameValidator.validate(local.getName(), item.getName());
        local.setName(item.getName());
        local.setComments(item.getComments());
        local.setFilter(item.getFilter());
        local.setModifiedAt(timeSource.get());
        // Both the user link and the user's name are stored; the searcher matches the stored name
        // when no user id is set.
        local.setModifiedByUser(loggedInUser.getUser());
        local.setModifiedByUserName(loggedInUser.getUserName());
    }
}
