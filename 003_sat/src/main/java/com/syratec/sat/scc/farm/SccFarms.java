package com.syratec.sat.scc.farm;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.NamedIdObjectsHolder;
import com.syratec.sat.scc.ISccService;
import com.syratec.sat.scc.SccStatesProvider;
import com.syratec.sat.scc.model.Farm;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * The farms of the SCC service, by id.
 */
@Name("sccFarms")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class SccFarms extends SccStatesProvider<Farm> {

    public SccFarms() {
        // Farms are listed by the service, keyed by their id and shown by their name.
        super(ISccService::listFarms, Farm::getId, Farm::getName);
    }

    /**
     * @return the farm with the id; an unknown farm is named by its id
     */
    public NamedIdObject<String> getById(String id) {
        // The cached list is wrapped anew on each call, and NamedIdObjectsHolder does the lookup
        // by id.
        return new NamedIdObjectsHolder<>(getItems()).getById(id);
    }
}
