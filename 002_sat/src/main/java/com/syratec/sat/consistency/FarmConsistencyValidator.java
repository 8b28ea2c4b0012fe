/*
 * Event-scoped Seam component that gathers farms by id and, once validate() is called, checks each
 * one with FarmUtils.checkFarmConsistency, using the flow inherited from BaseConsistencyValidator.
 */
package com.syratec.sat.consistency;

import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.sat.farm.FarmUtils;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("farmConsistencyValidator")
@Scope(ScopeType.EVENT)
public class FarmConsistencyValidator extends BaseConsistencyValidator<FarmLocal, Long> {

    public FarmConsistencyValidator() {
        super(FarmLocal::getId, FarmUtils::checkFarmConsistency);
    }

}
