/*
 * Form backing object for a rate plan's general fields, filled from the entity or left empty for a
 * new plan.
 */
package com.syratec.sat.dialplan;

import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AutoCoverage
public class DialPlanGeneralCRUDItem implements CRUDItem<Long> {

    /**
     * Copied from the entity and compared against the stored version by the general handler's
     * optimistic lock check on update.
     */
    private String entityVersion;
    private Long id;

    /**
     * The name is required and must have at least one character under the LengthTrim rule.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, message = "{0} {validator.length}")
    private String name;

    /**
     * Primitive, so a new item starts at 0.0 rather than null.
     */
    private double minBalance;
    private boolean isDnisDialPlan;

    public DialPlanGeneralCRUDItem(DialPlanLocal local) {
        this.entityVersion = local.getEntityVersion();
        this.id = local.getId();
        this.name = local.getName();
        this.minBalance = local.getMinBalanceForCall();
        this.isDnisDialPlan = local.getIsDnisDialPlan();
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }
}
