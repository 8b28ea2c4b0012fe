// Stand-in for the platform's EJB module (zion-ejb-sat): the platform's own home look-ups.
package com.syratec.inf.ejb;

import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.inf.ejb.container.EntityContainer;
import com.syratec.inf.interfaces.SecurityQuestionLocalHome;

public final class LocalHomes {
    private LocalHomes() {
    }

    public static SecurityQuestionLocalHome getSecurityQuestionHome(boolean readWrite) {
        return EntityContainer.home(SecurityQuestionLocalHome.class, DbSettings.appDb());
    }
}
