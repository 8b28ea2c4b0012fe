// Stand-in for JBoss Seam 2 (org.jboss.seam.jsf): the conversation demarcation of a page's action (@Begin), which
// Seam's interceptors did around the component's method.
package org.jboss.seam.jsf;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.el.MethodExpression;
import javax.faces.component.ActionSource2;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;

import org.jboss.seam.Component;
import org.jboss.seam.annotations.Begin;
import org.jboss.seam.core.Conversation;
import org.jboss.seam.core.Init;

/**
 * faces-config.xml's action-listener, around JSF's own: after an action #{component.method…} of a method marked
 * {@link Begin} returns, the conversation begins (joins a long-running one when join = true).
 */
public class SeamActionListener implements ActionListener {
    private static final Pattern ACTION = Pattern.compile("#\\{\\s*(\\w+)\\.(\\w+)\\s*(\\(.*\\))?\\s*}");

    private final ActionListener delegate;

    public SeamActionListener(ActionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void processAction(ActionEvent event) {
        delegate.processAction(event);
        MethodExpression action = event.getComponent() instanceof ActionSource2
            ? ((ActionSource2) event.getComponent()).getActionExpression() : null;
        Matcher matcher = action == null ? null : ACTION.matcher(action.getExpressionString());
        if (matcher == null || !matcher.matches()) {
            return;
        }
        Init init = Init.instance();
        Component component = init.getComponent(init.resolveName(matcher.group(1)));
        if (component == null) {
            return;
        }
        for (Method method : component.getBeanClass().getMethods()) {
            Begin begin = method.getAnnotation(Begin.class);
            if (begin != null && method.getName().equals(matcher.group(2))) {
                Conversation.instance().begin(begin.join(), begin.nested());
                return;
            }
        }
    }
}
