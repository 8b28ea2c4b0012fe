// Stand-in for the platform's call-center SPI: the state of a domain on its core host.
package com.syratec.cc.spi;

public enum DomainState {
    UNKNOWN,
    UNDEPLOYED,
    RUNNING
}
