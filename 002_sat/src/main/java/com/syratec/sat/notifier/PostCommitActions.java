/*
 * Runs perform on every IPostCommitAction instance that seam returns, in the order it returns
 * them. A KnownException or RuntimeException from one action is logged as a warning and the loop
 * goes on, so one failing action does not block the rest.
 */
package com.syratec.sat.notifier;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.seam.Seam;
import com.syratec.util.Logger;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("postCommitActions")
@Scope(ScopeType.EVENT)
@AutoCreate
public class PostCommitActions {
    private static final Logger LOG = new Logger(PostCommitActions.class);

    @In
    private Seam seam;

    public void perform() {
        LOG.entering(Level.INFO, "validate");
        for(IPostCommitAction action : seam.getInstances(IPostCommitAction.class)) {
            LOG.info("action: " + action);
            try {
                action.perform();
            } catch (KnownException|RuntimeException e) {
                LOG.warn(e);
            }
        }
    }
}
