package com.syratec.sat.domain.wfm;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A Verint feature of a domain: whether the tenant has it (its tenant feature is on) and its options.
 */
@Getter
@Setter
@ToString
@AllArgsConstructor
public class VerintFeature<T> implements Serializable {

    private boolean enabled;
    private final T value;
}
