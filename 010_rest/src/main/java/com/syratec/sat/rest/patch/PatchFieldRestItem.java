/*
 * Carries one field change from a patch request: the name of the field, the operator symbol and
 * the new value or amount as text. Lombok generates the accessors and toString.
 */
package com.syratec.sat.rest.patch;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * REST item to handle patch model fields representation on REST level.
 * 
 */
@Getter
@Setter
@ToString
public class PatchFieldRestItem {
	/**
	 * Text shown in the generated API schema for the operator property. The <br> tags break the
	 * rendered description into lines.
	 */
	private static final String MSG_OPERATOR_DESCRIPTION = "'+' operator is to increment model value by value given by client, applicable to numeric fields only, operands must be not null <br>\n"
	                                                       + "'-' operator is to decrement model value by value given by client, applicable to numeric fields only, operands must be not null <br>\n"
	                                                       + "'=' operator is to to set model value to value given by client";

    private String fieldName;
    @Schema(description = MSG_OPERATOR_DESCRIPTION, allowableValues = {"+", "-", "="}, defaultValue = "=")
    private String operator;
    private String value;
}
