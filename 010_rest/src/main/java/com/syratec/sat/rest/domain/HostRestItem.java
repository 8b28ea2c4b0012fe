/*
 * Mutable REST bean giving a domain's state on one host, with its HostType and ids; the API schema
 * calls it DomainStateOnHostRestItem.
 */
package com.syratec.sat.rest.domain;

import com.syratec.cc.spi.DomainState;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Schema(name = "DomainStateOnHostRestItem")
public class HostRestItem {
    private HostType hostType;
    private Long coreHostId;
    private Long dataCenterId;
    private DomainState domainState;
}
