/*
 * Checks that a name is not already taken by another object of one type and reports a clash as a
 * ComponentKnownException tagged with a component id. The constructors differ only in how they get
 * the finder: a ready ByNameFinder, one derived from an entity's home, or an EJB QL query built
 * from the entity's bean name. validate passes the old and new names to
 * ValidationUtils.checkForNameUniqueness and converts DBObjectAlreadyExists.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.QLExecutor;

import java.util.Collection;
import java.util.function.Function;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

public class NameUniquenessValidator<T> {

    private static final String XHTML_ID_NAME = F9PropertyComponentId.buildId("name");

    private final String componentId;
    private final String objectType;
    private final ValidationUtils.ByNameFinder<T> finder;

    public NameUniquenessValidator(final String objectType, final ValidationUtils.ByNameFinder<T> finder) {
        this(XHTML_ID_NAME, objectType, finder);
    }

    /**
     * entity.getHome() is called inside the lambda, so the home is resolved on each lookup rather
     * than when the validator is built.
     */
    public <H, K> NameUniquenessValidator(IEntity<H, T, K> entity, Function<H, ValidationUtils.ByNameFinder<T>> homeToFinder) {
        this(XHTML_ID_NAME, entity.getSatEntity().getItemName(), name -> homeToFinder.apply(entity.getHome()).find(name));
    }

    public <H extends QLExecutor, K> NameUniquenessValidator(IEntity<H, T, K> entity) {
        this(XHTML_ID_NAME, entity.getSatEntity().getItemName(), name -> findByQL(entity, name));
    }

    public NameUniquenessValidator(final String componentId, final String objectType, final ValidationUtils.ByNameFinder<T> finder) {
        this.componentId = componentId;
        this.objectType = objectType;
        this.finder = finder;
    }

    public void validate(final String newName) throws ComponentKnownException {
        validate(null, newName);
    }

    public void validate(final String oldName, final String newName) throws ComponentKnownException {
        try {
            ValidationUtils.checkForNameUniqueness(oldName, newName, objectType, finder);
        } catch (DBObjectAlreadyExists e) {
            throw new ComponentKnownException(componentId, e);
        }
    }

    /**
     * Runs SELECT OBJECT(o) FROM the entity's bean name WHERE o.name = ?1, with the name as the
     * only parameter. Exactly one match is returned. No match throws ObjectNotFoundException, and
     * several matches or a FinderException throw EJBException.
     */
    private static <H extends QLExecutor, T, K> T findByQL(IEntity<H, T, K> entity, String name) throws ObjectNotFoundException {
        final Collection<T> items;
        try {
            items = entity.getHome().executeQL("SELECT OBJECT(o) FROM " + entity.getEjbName() + " o WHERE o.name = ?1", new Object[]{name});
        } catch (FinderException e) {
            throw new EJBException(e);
        }
        if (items.size() == 1) {
            return items.iterator().next();
        } else if (items.isEmpty()) {
            throw new ObjectNotFoundException();
        } else {
            throw new EJBException();
        }
    }
}
