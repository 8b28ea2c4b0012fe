/*
 * A patch operation with its operator already converted; Lombok generates the accessors and
 * toString.
 */
package com.syratec.sat.rest.patch;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class PatchFieldItem {
    private String fieldName;
    private PatchOperator operator;
    private String value;
}
