/*
 * Serializable row for one named web-service limit. It pairs two editable fields, the domain's own
 * value and a use-global switch, with fixed names and with the global limit's value and id.
 */
package com.syratec.sat.domain;

import com.syratec.util.FieldAppender;
import com.syratec.ws.management.limits.NamedLimits;

import java.io.Serializable;

public final class WsLimitItem implements Serializable {

    private final String dbName;
    private final String uiName;
    private int domainValue;
    /**
     * Boxed, so the caller may pass null for the global value and id.
     */
    private final Integer globalValue;
    private final Long globalLimitId;
    private boolean useGlobal;

    public WsLimitItem(NamedLimits namedLimit, int domainValue, Integer globalValue, Long globalLimitId,
            boolean useGlobal) {
        // dbName comes from getName and uiName from getHumanName of the NamedLimits entry.
        this.dbName = namedLimit.getName();
        this.uiName = namedLimit.getHumanName();
        this.domainValue = domainValue;
        this.globalValue = globalValue;
        this.globalLimitId = globalLimitId;
        this.useGlobal = useGlobal;
    }

    public int getDomainValue() {
        return domainValue;
    }

    /**
     * domainValue is kept even when useGlobal is set; the item does not choose between the two
     * values itself.
     */
    public void setDomainValue(int domainValue) {
        this.domainValue = domainValue;
    }

    public String getDbName() {
        return dbName;
    }

    public String getUiName() {
        return uiName;
    }

    public Integer getGlobalValue() {
        return globalValue;
    }

    public Long getGlobalLimitId() {
        return globalLimitId;
    }

    public boolean isUseGlobal() {
        return useGlobal;
    }

    public void setUseGlobal(boolean useGlobal) {
        this.useGlobal = useGlobal;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
