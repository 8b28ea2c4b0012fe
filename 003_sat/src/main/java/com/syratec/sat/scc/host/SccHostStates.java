/*
 * Dictionary of SCC host states held for a conversation. When Seam creates the component, it
 * copies the items of the injected application-scoped SccHostStatesProvider into a
 * NamedIdObjectsHolder, then serves lists and id lookups from that holder.
 */
package com.syratec.sat.scc.host;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.NamedIdObjectsHolder;
import com.syratec.util.Logger;

import java.util.List;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * \ingroup jsf SCC Host states dictionary.
 */
@Name("sccHostStates")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class SccHostStates {

    private static final Logger LOG = new Logger(SccHostStates.class);

    @In
    private SccHostStatesProvider sccHostStatesProvider;

    /**
     * Stays null until create() runs, so getItems and getById depend on Seam having called create
     * first.
     */
    private NamedIdObjectsHolder<String> holder;

	@Create
	public void create() {
		LOG.entering(Level.INFO, "create");
		// The provider's items are read once per component instance; later changes in the provider
		// are not picked up by this instance.
		holder = new NamedIdObjectsHolder<>(sccHostStatesProvider.getItems());
		LOG.info("holder: " + holder);
	}

	public List<NamedIdObject<String>> getItems() {
		return holder.getItems();
	}

	public NamedIdObject<String> getById(final String id) {
        return holder.getById(id);
	}

}
