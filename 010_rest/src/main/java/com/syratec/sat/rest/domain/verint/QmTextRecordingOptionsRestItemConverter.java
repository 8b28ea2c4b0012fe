/*
 * Converts between the transcript recording flags of a JSON item and the option flag list that a
 * WfmCRUDItem returns from getQmTextRecordingOptions, reusing the generic option converter.
 */
package com.syratec.sat.rest.domain.verint;

import static com.syratec.sat.domain.wfm.QmTextRecordingOption.CHAT_TRANSCRIPTS;
import static com.syratec.sat.domain.wfm.QmTextRecordingOption.EMAIL_TRANSCRIPTS;

import com.syratec.sat.domain.wfm.QmTextRecordingOption;
import com.syratec.sat.domain.wfm.WfmCRUDItem;

class QmTextRecordingOptionsRestItemConverter
        extends VerintOptionsRestItemConverter<QmTextRecordingOptionsRestItem, QmTextRecordingOption> {
    public QmTextRecordingOptionsRestItemConverter() {
        super(QmTextRecordingOptionsRestItem::new, WfmCRUDItem::getQmTextRecordingOptions);
        // Registration order sets the order of conversion, so when a request is read,
        // emailTranscripts is checked for null before chatTranscripts.
        addConverter("emailTranscripts", EMAIL_TRANSCRIPTS,
                QmTextRecordingOptionsRestItem::setEmailTranscripts,
                QmTextRecordingOptionsRestItem::getEmailTranscripts);
        addConverter("chatTranscripts", CHAT_TRANSCRIPTS,
                QmTextRecordingOptionsRestItem::setChatTranscripts,
                QmTextRecordingOptionsRestItem::getChatTranscripts);
    }
}
