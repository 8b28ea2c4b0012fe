/*
 * Checks an object against its Hibernate Validator constraints and turns the first violation into
 * a KnownException. The message is filled in with MessageFormat, where {0} becomes the quoted name
 * that fieldNameMapper returns for the failing property.
 */
package com.syratec.sat.validation;

import com.syratec.inf.interfaces.KnownException;

import java.text.MessageFormat;
import java.util.function.Function;

import org.hibernate.validator.ClassValidator;
import org.hibernate.validator.InvalidValue;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("crudItemHibernateValidator")
@Scope(ScopeType.STATELESS)
@AutoCreate
public class CRUDItemHibernateValidator {

    private Function<Class, ClassValidator> classValidatorFactory = ClassValidator::new;

    public void validate(Object item, Function<String, String> fieldNameMapper) throws KnownException {
        // Builds a new ClassValidator for the item's runtime class on every call.
        ClassValidator validator = classValidatorFactory.apply(item.getClass());
        InvalidValue[] invalidValues = validator.getInvalidValues(item);
        if (invalidValues.length > 0) {
            // Only the first violation is reported. Example: property "name" mapped to User name
            // turns "{0} should contain..." into a message that starts with User name in double
            // quotes.
            throw new KnownException(java.text.MessageFormat.format(invalidValues[0].getMessage(), "\"" + fieldNameMapper.apply(invalidValues[0].getPropertyName()) + "\""));
        }
    }
}
