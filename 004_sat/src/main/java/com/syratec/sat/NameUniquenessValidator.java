/*
 * Checks that a name chosen for an entity is not already taken, reporting a clash as a
 * ComponentKnownException tied to the form component id built for "name". The factories decide how
 * the by-name lookup runs: through a finder drawn from the entity's home, or through an EJB-QL
 * query on homes that implement QLExecutor. They also choose how ids become strings, unchanged for
 * String keys and IdToStringConverter for Long keys. validate hands lookup and converter to
 * ValidationUtils.checkForNameUniqueness, which does the comparison.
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
    
    private final IEntity<?, T, ?> entity;
    
    private final ValidationUtils.ByNameFinder<T> finder;
    
    /**
     * Raw Function because the key type K is only known inside the constructors; it is set once
     * there.
     */
    private Function idToStringConverter;
    
    private <H, K> NameUniquenessValidator(IEntity<H, T, K> entity, Function<H, ValidationUtils.ByNameFinder<T>> homeToFinder, Function<K, String> idToStringConverter) {
        // The home is fetched through entity.getHome() on every lookup, not once at construction.
        this(XHTML_ID_NAME, entity, name -> homeToFinder.apply(entity.getHome()).find(name), idToStringConverter);
    }
    
    private <H extends QLExecutor, K> NameUniquenessValidator(IEntity<H, T, K> entity, Function<K, String> idToStringConverter) {
        this(XHTML_ID_NAME, entity, name -> findByQL(entity, name), idToStringConverter);
    }

    private <K> NameUniquenessValidator(String componentId, IEntity<?, T, K> entity, ValidationUtils.ByNameFinder<T> finder, Function<K, String> idToStringConverter) {
        this.componentId = componentId;
        this.entity = entity;
        this.finder = finder;
        this.idToStringConverter = idToStringConverter;
    }

    public void validate(String newName) throws ComponentKnownException {
        // Passes null as the old name.
        validate(null, newName);
    }

    public void validate(String oldName, String newName) throws ComponentKnownException {
        try {
            ValidationUtils.checkForNameUniqueness(oldName, newName, this.entity, this.finder, idToStringConverter);
        } catch (DBObjectAlreadyExists e) {
            // Rewraps the duplicate-name error with the component id so the message attaches to
            // that field.
            throw new ComponentKnownException(componentId, e);
        }
        
    }
    
    private static <H extends QLExecutor, T, K> T findByQL(IEntity<H, T, K> entity, String name) throws ObjectNotFoundException {
        Collection<T> items;
        try {
            // The name is bound as query parameter ?1 rather than pasted into the query text; only
            // the EJB name is concatenated.
            items = entity.getHome().executeQL("SELECT OBJECT(o) FROM " + entity.getEjbName() + " o WHERE o.name = ?1", new Object[]{name});
        } catch (FinderException e) {
            throw new EJBException(e);
        }
        // Exactly one match is the found object; none becomes ObjectNotFoundException, the
        // finder's normal signal for an unused name.
        if (items.size() == 1) {
            return items.iterator().next();
        }
        if (items.isEmpty()) {
            throw new ObjectNotFoundException();
        }
        // More than one row with the same name fails with a bare EJBException rather than a
        // duplicate-name report.
        throw new EJBException();
    }

    public static <H, T> NameUniquenessValidator<T> createValidatorWithStringId(IEntity<H, T, String> entity, Function<H, ValidationUtils.ByNameFinder<T>> homeToFinder) {
        return new NameUniquenessValidator<T>(entity, homeToFinder, Function.identity());
    }
    
    public static <H, T> NameUniquenessValidator<T> createValidatorWithLongId(IEntity<H, T, Long> entity, Function<H, ValidationUtils.ByNameFinder<T>> homeToFinder) {
        // Long ids are turned into text with IdToStringConverter before ValidationUtils uses them.
        return new NameUniquenessValidator<T>(entity, homeToFinder, IdToStringConverter::convert);
    }
    
    public static <H extends QLExecutor, T> NameUniquenessValidator<T> createValidatorWithLongId(IEntity<H, T, Long> entity) {
        // No finder is needed: the home's executeQL runs the by-name query in findByQL.
        return new NameUniquenessValidator<T>(entity, IdToStringConverter::convert);
    }
    
}
