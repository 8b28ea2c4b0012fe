/*
 * Negates a Boolean filter value, so true in REST matches false in the database.
 */
package com.syratec.sat.rest.query.mappers;

public class InverseBooleanMapper implements RestToDbValueMapper<Boolean, Boolean> {
    @Override
    public Boolean map(Boolean restValue) {
        return !restValue;
    }
}
