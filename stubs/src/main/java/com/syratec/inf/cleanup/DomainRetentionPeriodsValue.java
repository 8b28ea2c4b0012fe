// Stand-in for the platform's data cleanup module: a domain's retention periods and the comments on them.
package com.syratec.inf.cleanup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class DomainRetentionPeriodsValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<DataRetentionTypeSettingValue> periods = new ArrayList<>();
    private String comments;
}
