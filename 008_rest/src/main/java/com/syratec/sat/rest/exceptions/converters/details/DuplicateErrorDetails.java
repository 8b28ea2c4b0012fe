/*
 * Bean for a duplicate resource's id, type name and path, with Lombok accessors.
 */
package com.syratec.sat.rest.exceptions.converters.details;

import com.syratec.sat.AutoCoverage;

import lombok.Getter;
import lombok.Setter;

@AutoCoverage
@Getter
@Setter
public class DuplicateErrorDetails {
    private String resourceId;
    private String resourceType;
    private String path;
}
