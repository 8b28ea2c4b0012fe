// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the DNIS entity (a phone number; table dnis, columns as SAT's SQL names them).
package com.syratec.inf.interfaces;

import com.syratec.cc.interfaces.PDCampaignInfo;
import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.inf.ejb.container.Column;
import com.syratec.inf.ejb.container.MappedBy;

import javax.ejb.EJBLocalObject;

public interface DNISLocal extends EJBLocalObject, NamedIdObject<Long> {

    /** flag bit: calls to the number are billed to the customer */
    int FLAG_CUSTOMER_BILLED = 16;

    /** flag bit: overflow number */
    int FLAG_OVERFLOW = 17;

    /** flag bit: SMS availability changed (not yet synced) */
    int FLAG_SMS_CHANGED = 21;

    Long getId();

    String getEntityVersion();

    /** the number */
    String getName();

    void setName(String name);

    @Column("comments")
    String getComments();

    void setComments(String comments);

    /** trunk group */
    @Column("grp")
    String getGroup();

    void setGroup(String group);

    long getFlags();

    void setFlags(long flags);

    String getDateAssigned();

    void setDateAssigned(String dateAssigned);

    String getDateAvailable();

    void setDateAvailable(String dateAvailable);

    @Column("sms_enabled")
    boolean getSMSEnabled();

    void setSMSEnabled(boolean SMSEnabled);

    /** name of the agent the number is a DID of */
    String getDidAgentName();

    PartitionLocal getPartition();

    void setPartition(PartitionLocal partition);

    ProviderLocal getProvider();

    void setProvider(ProviderLocal provider);

    DialPlanLocal getDialPlan();

    void setDialPlan(DialPlanLocal dialPlan);

    NumberCategoryLocal getNumberCategory();

    void setNumberCategory(NumberCategoryLocal numberCategory);

    DNISLocal getMasterDNIS();

    @Column("pdc_dnis_fk")
    DNISLocal getPDCDNIS();

    @Column("bdc_dnis_fk")
    DNISLocal getBDCDNIS();

    DNISLocal getBackupDNIS();

    default Long getPartitionId() {
        return getPartition() == null ? null : getPartition().getId();
    }

    default Long getProviderId() {
        return getProvider() == null ? null : getProvider().getId();
    }

    default Long getDialPlanId() {
        return getDialPlan() == null ? null : getDialPlan().getId();
    }

    default Long getNumberCategoryId() {
        return getNumberCategory() == null ? null : getNumberCategory().getId();
    }

    /** id of the campaign the number is assigned to; null: none */
    Long getCampaignId();

    String getCampaignName();

    Long getCampaignDomainId();

    /** the campaign the number is assigned to; null: none */
    default PDCampaignInfo getCampaign() {
        return getCampaignId() == null ? null : new PDCampaignInfo(getCampaignId(), getCampaignName(), getCampaignDomainId());
    }

    /** the number's E.164 form (its DNISInfo, whose dnis is this number); null when it has none */
    @MappedBy("dnis")
    DNISInfoLocal getDNISInfo();
}
