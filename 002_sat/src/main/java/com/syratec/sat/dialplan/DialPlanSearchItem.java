/*
 * Serves as both the search criteria and the result row for rate plans. Wrapper types let each
 * field be null, and the entity constructor fills a result row from a stored plan.
 */
package com.syratec.sat.dialplan;

import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class DialPlanSearchItem implements LongIdObject, Serializable {
    private Long id;
    private String name;
    /**
     * Shown in results but not used as a criterion by DialPlanSearcher.
     */
    private Double minBalance;
    private Boolean isDnisDialPlan;

    public DialPlanSearchItem(DialPlanLocal local) {
        this.id = local.getId();
        this.name = local.getName();
        this.minBalance = local.getMinBalanceForCall();
        this.isDnisDialPlan = local.getIsDnisDialPlan();
    }
}
