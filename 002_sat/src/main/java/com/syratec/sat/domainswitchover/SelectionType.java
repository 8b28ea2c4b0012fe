package com.syratec.sat.domainswitchover;

/**
 * Domain Action Selection types.
 *
 */
public enum SelectionType {
    /**
     * Only two selection modes exist; code switching on this type must handle both.
     */
    ALL,
    DATA_CENTER
}
