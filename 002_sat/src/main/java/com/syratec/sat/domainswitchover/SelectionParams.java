package com.syratec.sat.domainswitchover;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * How to select the listed domains at once: all of them, or those now deployed in one data center.
 */
@Getter
@Setter
@ToString
public final class SelectionParams implements Serializable {

    private SelectionType selectionType = SelectionType.ALL;
    /** the data center, for {@link SelectionType#DATA_CENTER} */
    private Long dataCenterId;
}
