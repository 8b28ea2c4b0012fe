// Stand-in for the platform's messages (com.syratec.inf): a board's status, sent by its TS manager.
package com.syratec.inf;

import com.syratec.telecom.ACBoardStatus;

import java.io.Serializable;

import lombok.Value;

@Value
public class ACBoardStatusUpdate implements Serializable {

    private static final long serialVersionUID = 1L;

    ACBoardStatus status;
}
