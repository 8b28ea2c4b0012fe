// Stand-in for the platform's EJB module (zion-ejb-sat): the DNIS bean's id generator (for DNISes SAT inserts with SQL).
package com.syratec.inf.ejb;

import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.inf.ejb.container.EntityContainer;
import com.syratec.inf.interfaces.DNISLocal;

public final class DNISBean {
    private DNISBean() {
    }

    /** a new DNIS id, from the dnis table's own key sequence */
    public static long generateId() {
        return EntityContainer.nextId(DNISLocal.class, DbSettings.appDb());
    }
}
