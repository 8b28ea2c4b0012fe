/*
 * Search filter for DNIS lists: the fields of a search item plus three extra conditions, with
 * overflow preset to false.
 */
package com.syratec.sat.dnis;

import com.syratec.sat.AutoCoverage;

@AutoCoverage
public class DNISSearchCriteria extends DNISSearchItem {
    private boolean hasNoPartition;
    /**
     * Boxed, so unlike the two primitive flags it can also be null.
     */
    private Boolean keyAccount;
    private boolean hasAccountGroup;
    
    public DNISSearchCriteria() {
        // overflow should be unchecked by default
        setOverflow(false);
    }

    public boolean getHasNoPartition() {
        return hasNoPartition;
    }

    public void setHasNoPartition(boolean hasNoPartition) {
        this.hasNoPartition = hasNoPartition;
    }

    public Boolean getKeyAccount() {
        return keyAccount;
    }

    public void setKeyAccount(Boolean keyAccount) {
        this.keyAccount = keyAccount;
    }

    public boolean getHasAccountGroup() {
        return hasAccountGroup;
    }

    public void setHasAccountGroup(boolean hasAccountGroup) {
        this.hasAccountGroup = hasAccountGroup;
    }
}
