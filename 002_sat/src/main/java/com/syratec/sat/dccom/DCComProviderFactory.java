/*
 * Publishes the Seam context variable dccomProvider, created on first lookup from ServiceUtil, and
 * this is the value DCComController's @In field receives.
 */
package com.syratec.sat.dccom;

import com.syratec.dccom.DCComProvider;
import com.syratec.inf.interfaces.ServiceUtil;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Factory;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("dccomProviderFactory")
@Scope(ScopeType.STATELESS)
public class DCComProviderFactory {
    @Factory(value = "dccomProvider", autoCreate = true)
    public DCComProvider createVccConfigHome() {
        return ServiceUtil.getDCComProvider();
    }
}
