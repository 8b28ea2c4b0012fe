/*
 * Converts a TenantFundAction search value to its Integer database code from getDbCode().
 */
package com.syratec.sat.rest.query.mappers;

import com.syratec.sat.partition.funds.TenantFundAction;

public class TenantFundActionMapper implements RestToDbValueMapper<TenantFundAction, Integer> {

    @Override
    public Integer map(TenantFundAction restValue) {
        return restValue.getDbCode();
    }

}
