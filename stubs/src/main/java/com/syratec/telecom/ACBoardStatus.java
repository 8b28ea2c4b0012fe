// Stand-in for the platform's TS manager service (five9.telecom:service=TSManager): the state of an AudioCodes board.
package com.syratec.telecom;

import java.io.Serializable;

import lombok.Value;

@Value
public class ACBoardStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum ACBoardState {
        STARTED,
        STOPPING,
        STOPPED,
        ERROR
    }

    long boardId;
    ACBoardState state;
    String err;
    int numChannels;
    long timeLeft;
    long uptime;
}
