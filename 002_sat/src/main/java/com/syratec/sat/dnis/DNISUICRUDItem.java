/*
 * Extends the DNIS CRUD item with three display values for the UI: number category name, campaign
 * name and DID agent name. The no-argument constructor leaves all three null for a new DNIS; the
 * entity constructor fills them, using null where the category or campaign is absent.
 */
package com.syratec.sat.dnis;

import com.syratec.cc.interfaces.PDCampaignInfo;
import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.sat.AutoCoverage;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString(callSuper = true)
public class DNISUICRUDItem extends DNISCRUDItem {
    private String                numberCategoryName;
    private final String          campaignName;
    private final String          didAgentName;

    public DNISUICRUDItem() {
        super();
        campaignName = null;
        didAgentName = null;
    }

    public DNISUICRUDItem(DNISLocal dnis) {
        super(dnis);
        numberCategoryName = dnis.getNumberCategory() == null ? null : dnis.getNumberCategory().getName();
        PDCampaignInfo campaign = dnis.getCampaign();
        campaignName = campaign == null ? null : campaign.getName();
        didAgentName = dnis.getDidAgentName();
    }
}
