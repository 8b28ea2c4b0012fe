/*
 * Holds the partition defaults as six VccConfigProperty objects. Each one is tied to a
 * property-name suffix, a converter and an applier that writes the value onto a PartitionCRUDItem.
 * Every field initializer registers its property through createProperty, so load, save and apply
 * walk all six in declaration order. The getters and setters only read and write the value held by
 * the matching property.
 */
package com.syratec.sat.partition;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.sat.crud.CRUDItem;

import java.util.ArrayList;
import java.util.function.BiConsumer;

public class PartitionDefaultsItem implements CRUDItem<Long> {

    private static final String PROP_CODEC_PROFILE_ID = "codecProfileId";
    private static final String PROP_RECORD_CALLS_IN_G711 = "recordCallsInG711";
    private static final String PROP_RECORD_VM_IN_G711 = "recordVMInG711";
    private static final String PROP_PDC_TEXT_FARM_ID = "pdcTextFarmId";
    private static final String PROP_BDC_TEXT_FARM_ID = "bdcTextFarmId";
    private static final String PROP_ENCRYPTED_VCC = "encryptedVcc";

    /**
     * The defaults form a single record, so the id starts at 0 and changes only through setId.
     */
    private static final Long FAKE_ID = 0L;

    /**
     * Declared before the property fields on purpose: Java runs field initializers in textual
     * order, and createProperty adds to this list, so declaring it after them would leave it null
     * at that point.
     */
    private final ArrayList<VccConfigProperty<?>> properties = new ArrayList<>();

    private Long id = FAKE_ID;

    private VccConfigProperty<Long> codecProfileId =
            createProperty(PROP_CODEC_PROFILE_ID, new VccConfigProperty.LongConverter(),
                    PartitionCRUDItem::setCodecProfileId);

    private VccConfigProperty<Boolean> recordCallsInG711 =
            createProperty(PROP_RECORD_CALLS_IN_G711, new VccConfigProperty.BooleanConverter(),
                    PartitionCRUDItem::setRecordCallsInG711);

    private VccConfigProperty<Boolean> recordVMInG711 =
            createProperty(PROP_RECORD_VM_IN_G711, new VccConfigProperty.BooleanConverter(),
                    PartitionCRUDItem::setRecordVMInG711);

    /**
     * These two appliers write to the item's domain, not the item itself, so apply needs
     * getDomain() to return an object.
     */
    private VccConfigProperty<Long> pdcTextFarmId =
            createProperty(PROP_PDC_TEXT_FARM_ID, new VccConfigProperty.LongConverter(), (item, farmId) ->
                            item.getDomain().setPdcTextFarmId(farmId));

    private VccConfigProperty<Long> bdcTextFarmId =
            createProperty(PROP_BDC_TEXT_FARM_ID, new VccConfigProperty.LongConverter(), (item, farmId) ->
                            item.getDomain().setBdcTextFarmId(farmId));

    private VccConfigProperty<Boolean> encryptedVcc =
            createProperty(PROP_ENCRYPTED_VCC, new VccConfigProperty.BooleanConverter(),
                    PartitionCRUDItem::setEncryptedVcc);

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getCodecProfileId() {
        return codecProfileId.getValue();
    }

    public void setCodecProfileId(Long codecProfileId) {
        this.codecProfileId.setValue(codecProfileId);
    }

    public Boolean getRecordCallsInG711() {
        return recordCallsInG711.getValue();
    }

    public void setRecordCallsInG711(Boolean recordCallsInG711) {
        this.recordCallsInG711.setValue(recordCallsInG711);
    }

    public Boolean getRecordVMInG711() {
        return recordVMInG711.getValue();
    }

    public void setRecordVMInG711(Boolean recordVMInG711) {
        this.recordVMInG711.setValue(recordVMInG711);
    }

    public Long getPdcTextFarmId() {
        return pdcTextFarmId.getValue();
    }

    public void setPdcTextFarmId(Long pdcTextFarmId) {
        this.pdcTextFarmId.setValue(pdcTextFarmId);
    }

    public Long getBdcTextFarmId() {
        return bdcTextFarmId.getValue();
    }

    public void setBdcTextFarmId(Long bdcTextFarmId) {
        this.bdcTextFarmId.setValue(bdcTextFarmId);
    }

    public Boolean getEncryptedVcc() {
        return encryptedVcc.getValue();
    }

    public void setEncryptedVcc(Boolean encryptedVcc) {
        this.encryptedVcc.setValue(encryptedVcc);
    }

    /**
     * Has no String fields, so there is nothing to trim.
     */
    @Override
    public void trimStringFields() {

    }

    /**
     * Loads every property inside a joinable transaction and closes it without a commit.
     */
    void load() {
        try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
            properties.forEach(VccConfigProperty::load);
        }
    }

    /**
     * Commits once, after all six properties are saved; if any save throws, the commit is never
     * reached.
     */
    void save() {
        try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
            properties.forEach(VccConfigProperty::save);
            t.commit();
        }
    }

    /**
     * Copies the values currently held onto the partition item without touching storage, so load
     * or the setters should run first for meaningful values.
     */
    void apply(PartitionCRUDItem item) {
        properties.forEach(p -> p.apply(item));
    }

    /**
     * Creates the property and appends it to properties as a side effect; the return value is what
     * initializes the field.
     */
    private <T> VccConfigProperty<T> createProperty(String propertySuffix, VccConfigProperty.Converter<T> converter,
                                                    BiConsumer<PartitionCRUDItem, T> applier) {
        VccConfigProperty<T> property = new VccConfigProperty<>(propertySuffix, converter, applier);
        properties.add(property);
        return property;
    }
}
