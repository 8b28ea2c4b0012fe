package com.syratec.sat.tsm;

import java.io.Serializable;

import lombok.Data;

import org.jboss.seam.annotations.Name;

/**
 * The Telephony Server Management operation the user asked for in the page: on which host, which component
 * (a {@link TSMComponentOperation#getId()} of a {@link TsmElement}), which of its items, and the extra value
 * some operations take. Passed to {@link TsmBean#performAction(TsmOperationItem)}.
 */
@Name("tsmOperationItem")
@Data
public class TsmOperationItem implements Serializable {

    private Long hostId;
    private String componentId;
    private String item;
    private String extra;
    /** the TSMOperation id */
    private int operationId;
}
