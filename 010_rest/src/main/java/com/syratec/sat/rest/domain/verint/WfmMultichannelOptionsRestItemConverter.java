/*
 * Converts four multichannel interval options between the WfmCRUDItem option list and
 * WfmMultichannelOptionsRestItem. Both directions find the OptionIntItem for each
 * WfmMultichannelOption in the item's list and read or write its value in place. Incoming values
 * are checked against ALLOWED_VALUES before they are written. The list must already hold an entry
 * for each option, or a RuntimeException is thrown.
 */
package com.syratec.sat.rest.domain.verint;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBItems;
import com.syratec.sat.domain.wfm.OptionIntItem;
import com.syratec.sat.domain.wfm.WfmCRUDItem;
import com.syratec.sat.domain.wfm.WfmMultichannelOption;
import com.syratec.sat.rest.RestItemConverter;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

class WfmMultichannelOptionsRestItemConverter
        implements RestItemConverter<WfmCRUDItem, WfmMultichannelOptionsRestItem> {
    /**
     * Built once when the class loads, from the ids of DBItems' multichannel option values; a
     * value passes only if it equals one of these ids.
     */
    private static final Set<Integer> ALLOWED_VALUES = new DBItems().getWfmMultichannelOptionValues().stream()
            .map(IdObject::getId)
            .collect(Collectors.toSet());

    @Override
    public WfmMultichannelOptionsRestItem convertToRest(final WfmCRUDItem item) {
        final WfmMultichannelOptionsRestItem restItem = new WfmMultichannelOptionsRestItem();
        restItem.setChatByCampaignInboundStatisticsMinutes(
                convertToRest(item, WfmMultichannelOption.CHAT_BY_CAMPAIGN_INBOUND_STAT));
        restItem.setChatBySkillInboundStatisticsMinutes(
                convertToRest(item, WfmMultichannelOption.CHAT_BY_SKILL_INBOUND_STAT));
        restItem.setEmailByCampaignInboundStatisticsMinutes(
                convertToRest(item, WfmMultichannelOption.EMAIL_BY_CAMPAIGN_INBOUND_STAT));
        restItem.setEmailBySkillInboundStatisticsMinutes(
                convertToRest(item, WfmMultichannelOption.EMAIL_BY_SKILL_INBOUND_STAT));
        return restItem;
    }

    @Override
    public void convertFromRest(
            final WfmMultichannelOptionsRestItem restItem,
            final WfmCRUDItem crudItem) throws KnownException {
        // A null REST part leaves all four options untouched. A null field inside a present part
        // instead clears that one option to null.
        if (restItem != null) {
            convertFromRest("chatByCampaignInboundStatisticsMinutes", crudItem,
                    WfmMultichannelOption.CHAT_BY_CAMPAIGN_INBOUND_STAT,
                    restItem.getChatByCampaignInboundStatisticsMinutes());
            convertFromRest("chatBySkillInboundStatisticsMinutes", crudItem,
                    WfmMultichannelOption.CHAT_BY_SKILL_INBOUND_STAT,
                    restItem.getChatBySkillInboundStatisticsMinutes());
            convertFromRest("emailByCampaignInboundStatisticsMinutes", crudItem,
                    WfmMultichannelOption.EMAIL_BY_CAMPAIGN_INBOUND_STAT,
                    restItem.getEmailByCampaignInboundStatisticsMinutes());
            convertFromRest("emailBySkillInboundStatisticsMinutes", crudItem,
                    WfmMultichannelOption.EMAIL_BY_SKILL_INBOUND_STAT,
                    restItem.getEmailBySkillInboundStatisticsMinutes());
        }
    }

    private static Integer convertToRest(
            final WfmCRUDItem item,
            final WfmMultichannelOption option) {
        return getOption(option, item.getWfmMultichannelOptions().getValue()).getValue();
    }

    private static void convertFromRest(
            final String fieldName,
            final WfmCRUDItem crudItem,
            final WfmMultichannelOption option,
            final Integer value) throws KnownException {
        // Null passes and clears the stored value; any other value not in ALLOWED_VALUES fails
        // with the field name in the message. Fields are checked one by one, so a bad later field
        // leaves earlier fields already written.
        if (value != null && !ALLOWED_VALUES.contains(value)) {
            throw new KnownException("invalid value of field " + fieldName);
        }
        getOption(option, crudItem.getWfmMultichannelOptions().getValue()).setValue(value);
    }

    private static OptionIntItem getOption(
            final WfmMultichannelOption option,
            final List<OptionIntItem> options) {
        // If no entry matches, a RuntimeException names the option; if several match, findAny
        // gives no guarantee which one is used.
        return options.stream()
                .filter(o -> o.isOf(option))
                .findAny()
                .orElseThrow(() -> new RuntimeException(option + " is missed"));
    }
}
