/*
 * Maps the four VoiceOption flags in a WfmCRUDItem's voice options to VoiceOptionsRestItem and
 * back. The base class gets a factory for the REST item and the getter for the domain options.
 * Each addConverter call links a field name, a VoiceOption, and the REST setter and getter. A new
 * voice option needs one more addConverter call here.
 */
package com.syratec.sat.rest.domain.verint;

import com.syratec.sat.domain.wfm.VoiceOption;
import com.syratec.sat.domain.wfm.WfmCRUDItem;

class VoiceOptionsRestItemConverter extends VerintOptionsRestItemConverter<VoiceOptionsRestItem, VoiceOption> {
    public VoiceOptionsRestItemConverter() {
        super(VoiceOptionsRestItem::new, WfmCRUDItem::getVoiceOptions);
        addConverter("agentState", VoiceOption.AGENT_STATE,
                VoiceOptionsRestItem::setAgentState, VoiceOptionsRestItem::getAgentState);
        addConverter("inboundStatistics", VoiceOption.INBOUND_STATS,
                VoiceOptionsRestItem::setInboundStatistics, VoiceOptionsRestItem::getInboundStatistics);
        addConverter("outboundStatistics", VoiceOption.OUTBOUND_STATS,
                VoiceOptionsRestItem::setOutboundStatistics, VoiceOptionsRestItem::getOutboundStatistics);
        addConverter("listStatistics", VoiceOption.LIST_STATS,
                VoiceOptionsRestItem::setListStatistics, VoiceOptionsRestItem::getListStatistics);
    }
}
