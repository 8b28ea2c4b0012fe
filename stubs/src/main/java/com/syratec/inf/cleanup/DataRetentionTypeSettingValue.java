// Stand-in for the platform's data cleanup module: a domain's retention period for one kind of data.
package com.syratec.inf.cleanup;

import com.syratec.inf.interfaces.DataRetentionType;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@ToString
public class DataRetentionTypeSettingValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private final DataRetentionType type;
    private final Integer retentionPeriodDays;
    private final Integer defaultRetentionPeriodDays;
    private final boolean readOnly;
    @Setter
    private boolean unlimited;

    private DataRetentionTypeSettingValue(DataRetentionType type, Integer retentionPeriodDays,
            Integer defaultRetentionPeriodDays, boolean readOnly) {
        this.type = type;
        this.retentionPeriodDays = retentionPeriodDays;
        this.defaultRetentionPeriodDays = defaultRetentionPeriodDays;
        this.readOnly = readOnly;
        this.unlimited = DataRetentionType.Constants.INFINITY_INTEGER.equals(retentionPeriodDays);
    }

    public static DataRetentionTypeSettingValue createCustom(DataRetentionType type, Integer retentionPeriodDays) {
        return createCustom(type, retentionPeriodDays, type.getDefaultValueDays());
    }

    public static DataRetentionTypeSettingValue createCustom(DataRetentionType type, Integer retentionPeriodDays,
            Integer defaultRetentionPeriodDays) {
        return new DataRetentionTypeSettingValue(type, retentionPeriodDays, defaultRetentionPeriodDays, false);
    }

    static DataRetentionTypeSettingValue create(DataRetentionType type, Integer retentionPeriodDays, boolean readOnly) {
        return new DataRetentionTypeSettingValue(type, retentionPeriodDays, type.getDefaultValueDays(), readOnly);
    }
}
