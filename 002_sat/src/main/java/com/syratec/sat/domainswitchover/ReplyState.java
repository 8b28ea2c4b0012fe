package com.syratec.sat.domainswitchover;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The reply of one data center to a domain action sent to it: whether it came, and its error (null on success).
 */
@Getter
@Setter
@ToString
public final class ReplyState {

    private boolean replyReceived;
    private String error;
}
