// Stand-in for JBoss Seam 2 (org.jboss.seam.ui.converter): s:selectItems' noSelectionLabel, whose choice reached the
// model as null.
package org.jboss.seam.ui.converter;

import javax.faces.component.UIInput;
import javax.faces.component.UISelectOne;
import javax.faces.event.SystemEvent;
import javax.faces.event.SystemEventListener;

/**
 * faces-config.xml's listener of PostValidateEvent: a list's empty choice (f:selectItem noSelectionOption, submitted
 * as "") becomes null once the list is validated, so the model gets null, as Seam's no-selection converter gave it;
 * a text input left empty stays "".
 */
public class NoSelectionListener implements SystemEventListener {

    @Override
    public boolean isListenerForSource(Object source) {
        return source instanceof UISelectOne;
    }

    @Override
    public void processEvent(SystemEvent event) {
        UIInput list = (UIInput) event.getSource();
        if ("".equals(list.getLocalValue())) {
            list.setValue(null);
        }
    }
}
