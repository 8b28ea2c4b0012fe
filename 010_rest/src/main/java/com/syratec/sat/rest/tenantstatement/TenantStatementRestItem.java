/*
 * REST form of a tenant statement, with accessors, equals, hashCode and toString generated by
 * Lombok's @Data. The class-level EjbMapping ties it to AcctStmtLocal. Field annotations rename
 * fields for the EJB and CRUD sides, and the contact field is converted by its own converter.
 */
package com.syratec.sat.rest.tenantstatement;

import com.syratec.inf.acct.interfaces.AcctStmtLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import lombok.Data;

@Data
@EjbMapping(ejbClass = AcctStmtLocal.class)
@AutoCoverage
public class TenantStatementRestItem implements IRestItem<Long> {

    private Long id;

    /**
     * Excluded from searching in the EJB mapping.
     */
    @EjbMapping(isSearchable = false)
    private Long tenantId;

    /**
     * Maps to the EJB field stmtId and to the CRUD field date.
     */
    @EjbMapping(ejbName = "stmtId")
    @CrudMapping(crudFieldName = "date")
    private Long time;

    @EjbMapping(ejbName = "num")
    private String accountNum;

    @EjbMapping(ejbName = "startingBalance")
    private Double startingBalance;

    @EjbMapping(ejbName = "endingBalance")
    private Double endingBalance;
    private Double periodTotal;

    private Long periodStart;

    private Long periodEnd;

    @CrudMapping(converter = TenantStatementContactRestItemConverter.class)
    private TenantStatementContactRestItem contact;
}
