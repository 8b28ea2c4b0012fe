// Stand-in for the platform's EJB module (zion-ejb-sat): primary key of the BackupGroup entity (a group of domains backed up together).
package com.syratec.inf.interfaces;

import java.io.Serializable;

public class BackupGroupBeanPK implements Serializable {

    private static final long serialVersionUID = 1L;

    /** id of the primary DB server of the group's domains */
    public long primaryDbServerId;
    /** true for the group of HA-disabled domains on the main DB */
    public boolean forHaDisabledDomainsOnMainDb;

    public BackupGroupBeanPK() {
    }

    public BackupGroupBeanPK(long primaryDbServerId, boolean forHaDisabledDomainsOnMainDb) {
        this.primaryDbServerId = primaryDbServerId;
        this.forHaDisabledDomainsOnMainDb = forHaDisabledDomainsOnMainDb;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BackupGroupBeanPK)) {
            return false;
        }
        BackupGroupBeanPK other = (BackupGroupBeanPK) o;
        return primaryDbServerId == other.primaryDbServerId
                && forHaDisabledDomainsOnMainDb == other.forHaDisabledDomainsOnMainDb;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(primaryDbServerId) * 31 + (forHaDisabledDomainsOnMainDb ? 1 : 0);
    }

    @Override
    public String toString() {
        return "BackupGroupBeanPK(" + primaryDbServerId + ", " + forHaDisabledDomainsOnMainDb + ")";
    }
}
