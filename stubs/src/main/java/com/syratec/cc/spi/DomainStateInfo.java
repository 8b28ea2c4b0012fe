// Stand-in for the platform's call-center SPI: a domain's state and when it was reached.
package com.syratec.cc.spi;

import java.io.Serializable;

import lombok.Value;

@Value
public class DomainStateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    long domainId;
    DomainState state;
    long timestamp;
}
