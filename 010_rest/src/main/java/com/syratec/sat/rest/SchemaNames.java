/*
 * Holds the prefix for OpenAPI component schema references; not instantiable.
 */
package com.syratec.sat.rest;

/**
 * The Class SchemaNames.
 */
@SuppressWarnings("javadoc")
public class SchemaNames {

    private SchemaNames() {
    }

    public static final String SCHEMA_BASE_PATH = "#/components/schemas/";

}
