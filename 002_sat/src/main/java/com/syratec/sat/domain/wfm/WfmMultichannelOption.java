/*
 * Lists the four multichannel inbound statistics settings, email and chat, each by skill and by
 * campaign. Each constant pairs a UI label with a getter and a setter on DomainLocal for the
 * setting's Integer value, so generic code can read and write any setting through the constant
 * alone. Declaration order sets the order of the items that WfmCRUDItem builds from EnumSet.allOf.
 */
package com.syratec.sat.domain.wfm;

import com.syratec.inf.interfaces.DomainLocal;

import java.util.function.BiConsumer;
import java.util.function.Function;

public enum WfmMultichannelOption {
    /**
     * The labels are the text shown to users, and the method references are bound here once per
     * constant.
     */
    EMAIL_BY_SKILL_INBOUND_STAT(
            "Inbound Stats (CSI) for Email by Skill",
            DomainLocal::getWfmMultichannelEmailBySkillInboundStats,
            DomainLocal::setWfmMultichannelEmailBySkillInboundStats),
    EMAIL_BY_CAMPAIGN_INBOUND_STAT(
            "Inbound Stats (CSI) for Email by Campaign",
            DomainLocal::getWfmMultichannelEmailByCampaignInboundStats,
            DomainLocal::setWfmMultichannelEmailByCampaignInboundStats),
    CHAT_BY_SKILL_INBOUND_STAT(
            "Inbound Stats (CSI) for Chat by Skill",
            DomainLocal::getWfmMultichannelChatBySkillInboundStats,
            DomainLocal::setWfmMultichannelChatBySkillInboundStats),
    CHAT_BY_CAMPAIGN_INBOUND_STAT(
            "Inbound Stats (CSI) for Chat by Campaign",
            DomainLocal::getWfmMultichannelChatByCampaignInboundStats,
            DomainLocal::setWfmMultichannelChatByCampaignInboundStats);

    private final String uiName;
    private final Function<DomainLocal, Integer> getter;
    private final BiConsumer<DomainLocal, Integer> setter;

    WfmMultichannelOption(String uiName, Function<DomainLocal, Integer> getter, BiConsumer<DomainLocal, Integer> setter) {
        this.uiName = uiName;
        this.getter = getter;
        this.setter = setter;
    }

    public String getUiName() {
        return uiName;
    }

    /**
     * Returns the bound DomainLocal accessor; callers apply it to a specific domain instance to
     * read that setting.
     */
    public Function<DomainLocal, Integer> getGetter() {
        return getter;
    }

    public BiConsumer<DomainLocal, Integer> getSetter() {
        return setter;
    }
}
