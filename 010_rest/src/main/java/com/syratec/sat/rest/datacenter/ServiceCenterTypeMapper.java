/*
 * Maps a ServiceCenterType taken from a REST query to the Integer that the database stores for it.
 */
package com.syratec.sat.rest.datacenter;

import com.syratec.inf.interfaces.ServiceCenterType;
import com.syratec.sat.rest.query.mappers.RestToDbValueMapper;

public class ServiceCenterTypeMapper implements RestToDbValueMapper<ServiceCenterType, Integer> {
    @Override
    public Integer map(ServiceCenterType restValue) {
        // A null restValue throws NullPointerException here.
        return restValue.getDbValue();
    }
}
