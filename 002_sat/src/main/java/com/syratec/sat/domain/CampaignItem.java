/*
 * Holds one campaign row for a CNAM editing table. The constructor chosen by campaign type fixes
 * id, name and original CNAM. The UI edits only cnam, and isModified detects any change to it.
 */
package com.syratec.sat.domain;

import com.syratec.datamodel.entities.customer.SatOldVersionPDCampaign;
import com.syratec.datamodel.entities.customer.SatPDCampaign;
import com.syratec.sat.LengthTrim;
import com.syratec.util.StrUtils;

import java.io.Serializable;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Campaign row item with an editable CNAM
 */
@Getter
@ToString
public class CampaignItem implements Serializable {

    private final Long id;
    private final String name;
    /**
     * Initial campaign CNAM value
     */
    private final String originalCnam;
    private final boolean hasCnam;

    /**
     * CNAM could be modified on UI
     */
    @Setter
    @LengthTrim(max = 64)
    private String cnam;

    public CampaignItem() {
        this.id = null;
        this.name = null;
        this.originalCnam = null;
        this.hasCnam = false;
    }

    /**
     * Old-version campaigns carry no CNAM, so both values start null and hasCnam is false.
     */
    public CampaignItem(SatOldVersionPDCampaign campaign) {
        this.id = campaign.getId();
        this.name = campaign.getName();
        this.originalCnam = null;
        this.cnam = originalCnam;
        this.hasCnam = false;
    }

    public CampaignItem(SatPDCampaign campaign) {
        this.id = campaign.getId();
        this.name = campaign.getName();
        this.originalCnam = campaign.getCnam();
        this.cnam = originalCnam;
        this.hasCnam = true;
    }

    public void trimStringFields() {
        this.cnam = StrUtils.nullTrimStr(this.cnam);
    }

    /**
     * Returns {@code true} if the CNAM differs from the original value.
     */
    public boolean isModified() {
        // Null against null counts as unchanged, so an old-version item stays unmodified until
        // cnam is set to a non-null value.
        return !Objects.equals(originalCnam, cnam);
    }

}
