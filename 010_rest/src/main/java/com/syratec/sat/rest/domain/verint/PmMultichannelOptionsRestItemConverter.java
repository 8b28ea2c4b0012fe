/*
 * Converts between the multichannel scorecard flags of a JSON item and the option flag list that a
 * WfmCRUDItem returns from getPmMultichannelOptions, reusing the generic option converter.
 */
package com.syratec.sat.rest.domain.verint;

import static com.syratec.sat.domain.wfm.PmMultichannelOption.CHAT_SCORECARDS;
import static com.syratec.sat.domain.wfm.PmMultichannelOption.EMAIL_SCORECARDS;

import com.syratec.sat.domain.wfm.PmMultichannelOption;
import com.syratec.sat.domain.wfm.WfmCRUDItem;

class PmMultichannelOptionsRestItemConverter
        extends VerintOptionsRestItemConverter<PmMultichannelOptionsRestItem, PmMultichannelOption> {
    public PmMultichannelOptionsRestItemConverter() {
        super(PmMultichannelOptionsRestItem::new, WfmCRUDItem::getPmMultichannelOptions);
        // Each registration pairs the JSON field name, used in the null-value error, with one
        // option and the item's setter and getter.
        addConverter("emailScorecards", EMAIL_SCORECARDS,
                PmMultichannelOptionsRestItem::setEmailScorecards,
                PmMultichannelOptionsRestItem::getEmailScorecards);
        addConverter("chatScorecards", CHAT_SCORECARDS,
                PmMultichannelOptionsRestItem::setChatScorecards,
                PmMultichannelOptionsRestItem::getChatScorecards);
    }
}
