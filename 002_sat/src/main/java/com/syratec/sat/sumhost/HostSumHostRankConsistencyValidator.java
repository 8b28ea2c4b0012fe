/*
 * Sets up the shared host-rank consistency validator for sum-host rank records. It hands over the
 * label "Sum", the injected home and accessor functions for id, rank and lookup by domain host id,
 * and the parent class uses these to do its checks.
 */
package com.syratec.sat.sumhost;

import com.syratec.inf.interfaces.SumHostRankLocal;
import com.syratec.inf.interfaces.SumHostRankLocalHome;
import com.syratec.sat.HostRankConsistencyValidator;
import com.syratec.util.Logger;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("hostSumHostRankConsistencyValidator")
public class HostSumHostRankConsistencyValidator extends HostRankConsistencyValidator<SumHostRankLocalHome, SumHostRankLocal> {

    private static final Logger LOG = new Logger(HostSumHostRankConsistencyValidator.class);

    @In
    private SumHostRankLocalHome sumHostRankHome;

    /**
     * Runs after injection, so sumHostRankHome is already set when init receives it.
     */
    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");
        init("Sum", sumHostRankHome, SumHostRankLocal::getId, SumHostRankLocal::getRank,
                SumHostRankLocalHome::findByDomainHostId);
    }

}
