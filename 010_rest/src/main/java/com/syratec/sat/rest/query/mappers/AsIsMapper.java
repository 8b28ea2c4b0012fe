/*
 * Default EjbMapping value mapper, which passes the REST value through unchanged.
 */
package com.syratec.sat.rest.query.mappers;

public class AsIsMapper implements RestToDbValueMapper<Object, Object> {
    @Override
    public Object map(Object restValue) {
        return restValue;
    }
}
