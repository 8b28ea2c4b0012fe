/*
 * Converts a WfmCRUDItem to a VerintRestItem and back. A reflection converter copies the fields
 * the two types share. Helper converters built in the constructor then shape the rest: the time
 * zone and queue type ids, three address-and-https pairs, and five option groups. Both directions
 * run these steps in the same order, so a field added on one side needs a matching step on the
 * other.
 */
package com.syratec.sat.rest.domain.verint;

import com.syratec.cc.interfaces.WfmQueueType;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.domain.wfm.WfmCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

class VerintRestItemConverter implements RestItemConverter<WfmCRUDItem, VerintRestItem> {
    private final ReflectionConverter<WfmCRUDItem, VerintRestItem> converter;
    private final VerintAddressConverter primaryRisAddressConverter;
    private final VerintAddressConverter secondaryRisAddressConverter;
    private final VerintAddressConverter enterpriseManagerAddressConverter;
    private final RestItemConverter<WfmCRUDItem, ScorecardsRestItem> scorecardsConverter;
    private final RestItemConverter<WfmCRUDItem, VoiceOptionsRestItem> voiceOptionsConverter;
    private final RestItemConverter<WfmCRUDItem, QmTextRecordingOptionsRestItem> qmTextRecordingOptionsConverter;
    private final RestItemConverter<WfmCRUDItem, PmMultichannelOptionsRestItem> pmMultichannelOptionsConverter;
    private final RestItemConverter<WfmCRUDItem, WfmMultichannelOptionsRestItem> wfmMultichannelOptionsConverter;

    VerintRestItemConverter() {
        converter = new ReflectionConverter<>(WfmCRUDItem.class, VerintRestItem.class);
        // Each address converter gets a field name plus getter and setter pairs for one address
        // and its https flag, so one class serves all three address fields.
        primaryRisAddressConverter = new VerintAddressConverter("primaryRisAddress",
                WfmCRUDItem::getPrimaryRisAddress, WfmCRUDItem::setPrimaryRisAddress,
                WfmCRUDItem::isPrimaryRisHttps, WfmCRUDItem::setPrimaryRisHttps);
        secondaryRisAddressConverter = new VerintAddressConverter("secondaryRisAddress",
                WfmCRUDItem::getSecondaryRisAddress, WfmCRUDItem::setSecondaryRisAddress,
                WfmCRUDItem::isSecondaryRisHttps, WfmCRUDItem::setSecondaryRisHttps);
        enterpriseManagerAddressConverter = new VerintAddressConverter("enterpriseManagerAddress",
                WfmCRUDItem::getEnterpriseManagerAddress, WfmCRUDItem::setEnterpriseManagerAddress,
                WfmCRUDItem::isEnterpriseManagerHttps, WfmCRUDItem::setEnterpriseManagerHttps);
        scorecardsConverter = new ScorecardsRestItemConverter();
        voiceOptionsConverter = new VoiceOptionsRestItemConverter();
        qmTextRecordingOptionsConverter = new QmTextRecordingOptionsRestItemConverter();
        pmMultichannelOptionsConverter = new PmMultichannelOptionsRestItemConverter();
        wfmMultichannelOptionsConverter = new WfmMultichannelOptionsRestItemConverter();
    }

    @Override
    public VerintRestItem convertToRest(final WfmCRUDItem item) {
        // The reflection pass runs first so that the explicit setters below decide any field both
        // of them write.
        final VerintRestItem result = converter.convertToRest(item);
        result.setTimeZoneId(item.getTimeZone().getId());
        // The queue type goes through its database id: the item's queue type id is looked up with
        // WfmQueueType.fromDbValue and wrapped by VerintQueueType.of. The time zone and queue type
        // objects are used without null checks, so the item must carry both.
        result.setQueueType(VerintQueueType.of(WfmQueueType.fromDbValue(item.getQueueType().getId())));
        result.setPrimaryRisAddress(primaryRisAddressConverter.convertToRest(item));
        result.setSecondaryRisAddress(secondaryRisAddressConverter.convertToRest(item));
        result.setEnterpriseManagerAddress(enterpriseManagerAddressConverter.convertToRest(item));
        result.setScorecards(scorecardsConverter.convertToRest(item));
        result.setVoiceOptions(voiceOptionsConverter.convertToRest(item));
        result.setQmTextRecordingOptions(qmTextRecordingOptionsConverter.convertToRest(item));
        result.setPmMultichannelOptions(pmMultichannelOptionsConverter.convertToRest(item));
        result.setWfmMultichannelOptions(wfmMultichannelOptionsConverter.convertToRest(item));
        return result;
    }

    @Override
    public void convertFromRest(final VerintRestItem restItem, final WfmCRUDItem crudItem) throws KnownException {
        // Writes into the given crudItem rather than building a new one; its time zone and queue
        // type objects must already exist, since their ids are set in place.
        converter.convertFromRest(restItem, crudItem);
        crudItem.getTimeZone().setId(restItem.getTimeZoneId());
        // A missing queue type in the request sets the id to null; otherwise the enum's database
        // value is stored. The time zone id is copied as given, null included.
        crudItem.getQueueType().setId(
                restItem.getQueueType() == null ? null : restItem.getQueueType().getQueueType().getDbValue());
        // Each helper gets its nested REST part, which may be null, and decides itself how to
        // treat null. If a helper throws KnownException, the later steps don't run and crudItem
        // keeps the writes already made.
        primaryRisAddressConverter.convertFromRest(restItem.getPrimaryRisAddress(), crudItem);
        secondaryRisAddressConverter.convertFromRest(restItem.getSecondaryRisAddress(), crudItem);
        enterpriseManagerAddressConverter.convertFromRest(restItem.getEnterpriseManagerAddress(), crudItem);
        scorecardsConverter.convertFromRest(restItem.getScorecards(), crudItem);
        voiceOptionsConverter.convertFromRest(restItem.getVoiceOptions(), crudItem);
        qmTextRecordingOptionsConverter.convertFromRest(restItem.getQmTextRecordingOptions(), crudItem);
        pmMultichannelOptionsConverter.convertFromRest(restItem.getPmMultichannelOptions(), crudItem);
        wfmMultichannelOptionsConverter.convertFromRest(restItem.getWfmMultichannelOptions(), crudItem);
    }
}
