// Stand-in for the platform's EJB module (zion-ejb-sat): the blacklisted-password bean's id generator.
package com.syratec.inf.ejb;

import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.inf.ejb.container.EntityContainer;
import com.syratec.inf.interfaces.BlacklistedPasswordLocal;

public final class BlacklistedPasswordBean {
    private BlacklistedPasswordBean() {
    }

    /** a new id, from the blacklisted_password table's own key sequence */
    public static long generateId() {
        return EntityContainer.nextId(BlacklistedPasswordLocal.class, DbSettings.appDb());
    }
}
