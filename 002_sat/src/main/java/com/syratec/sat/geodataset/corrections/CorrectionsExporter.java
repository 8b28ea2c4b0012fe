/*
 * Conversation-scoped Seam component that exports all corrections. export builds an
 * ExportGeoDatasetAction over an empty id set with ExportCorrectionsDefinition, runs it and keeps
 * it as actionHandler for the page. destroy releases that handler when the conversation ends.
 */
package com.syratec.sat.geodataset.corrections;

import com.syratec.sat.geodataset.ActionHandler;
import com.syratec.sat.geodataset.ExportGeoDatasetAction;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;

import java.util.Collections;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Conversational;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("correctionsExporter")
@Scope(ScopeType.CONVERSATION)
@Conversational
public class CorrectionsExporter {
    private static final Logger LOG = new Logger(CorrectionsExporter.class);

    @In
    private IFacesMessages jsfMessages;

    private ActionHandler actionHandler;

    public ActionHandler getActionHandler() {
        return actionHandler;
    }

    public void export() {
        LOG.entering(Level.INFO, "export");
        try {
            actionHandler = new ExportGeoDatasetAction<>(
                    Collections.emptySet(),
                    new ExportCorrectionsDefinition());
            actionHandler.performAction();
        } catch (final Exception e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    @Destroy
    public void destroy() {
        LOG.entering(Level.INFO, "destroy");
        if (actionHandler != null) {
            actionHandler.destroy();
        }
    }
}
