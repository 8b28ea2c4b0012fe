/*
 * Body of a patch request: the collection of field changes to apply.
 */
package com.syratec.sat.rest.patch;

import com.syratec.sat.AutoCoverage;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Collection;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonIgnore;

@AutoCoverage
@Getter
@Setter
@ToString
public class PatchRestItem {
	/**
	 * Left out of the documented schema and, through the Jackson annotation, out of JSON binding.
	 */
	@Schema(hidden = true)
	@JsonIgnore
    private String entityVersion;
    private Collection<PatchFieldRestItem> fields;
}
