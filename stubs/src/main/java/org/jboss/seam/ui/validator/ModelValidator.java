// Stand-in for JBoss Seam 2 (org.jboss.seam.ui.validator): s:validateAll, the Hibernate Validator annotations of the
// property an input is bound to, checked on the submitted value.
package org.jboss.seam.ui.validator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.el.ValueExpression;
import javax.el.ValueReference;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import com.sun.faces.facelets.el.TagValueExpression;

import org.hibernate.validator.ClassValidator;
import org.hibernate.validator.InvalidValue;

/**
 * faces-config.xml's default validator, so on every input as s:validateAll put it: the value is checked against the
 * annotations of the bean property the input's value names ("{0}" in a message is the input's label, else the
 * property's name in quotes, as Seam interpolated it).
 */
public class ModelValidator implements Validator {
    private static final Map<Class<?>, ClassValidator<?>> VALIDATORS = new ConcurrentHashMap<>();

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void validate(FacesContext context, UIComponent component, Object value) {
        ValueExpression expression = component.getValueExpression("value");
        if (expression instanceof TagValueExpression) {
            expression = ((TagValueExpression) expression).getWrapped(); // Facelets' wrapper gives no reference
        }
        ValueReference reference = expression == null ? null : expression.getValueReference(context.getELContext());
        if (reference == null || reference.getBase() == null || !(reference.getProperty() instanceof String)) {
            return;
        }
        String property = (String) reference.getProperty();
        ClassValidator validator = VALIDATORS.computeIfAbsent(reference.getBase().getClass(), ClassValidator::new);
        InvalidValue[] invalid = validator.getPotentialInvalidValues(property, value);
        if (invalid.length > 0) {
            Object label = component.getAttributes().get("label");
            String text = invalid[0].getMessage().replace("{0}", label != null ? label.toString() : "\"" + property + "\"");
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, text, null));
        }
    }
}
