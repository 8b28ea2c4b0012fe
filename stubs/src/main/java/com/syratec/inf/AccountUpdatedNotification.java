// Stand-in for the platform's configuration messages (com.syratec.inf): an account (partition) changed.
package com.syratec.inf;

import java.io.Serializable;

import lombok.Value;

@Value
public class AccountUpdatedNotification implements Serializable {

    private static final long serialVersionUID = 1L;

    long accountId;
}
