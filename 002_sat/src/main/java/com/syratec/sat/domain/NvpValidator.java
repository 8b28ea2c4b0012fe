/*
 * Application-wide validator that rejects a domain record whose NVP flag is on while a required
 * NVOIP farm reference is empty. It throws an exception tied to the form field id of the missing
 * farm.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.ComponentKnownException;
import com.syratec.util.FlagsUtil;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("nvpValidator")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class NvpValidator {

    /**
     * The %s is filled with "PDC" or "BDC", so one message text serves both checks.
     */
    private static final String MSG_NVOIP_FARM_REQUIRED = "%s NVOIP Farm is required if \"Use New VoIP Platform (NVP)\" flag is enabled";
    private static final String XHTML_ID_PDC_CORE_HOST = "itProperty_pdcNvoipFarm";
    private static final String XHTML_ID_BDC_CORE_HOST = "itProperty_bdcNvoipFarm";

    public void validate(DomainLocal dbItem) throws KnownException {
        // bit 43 of domain flags: "Use New VoIP Platform (NVP)"
        boolean isMclTelecom = FlagsUtil.isSet(dbItem.getFlags(), 43);
        if (isMclTelecom) {
            if (dbItem.getPdcNvoipFarm() == null) {
                throw new ComponentKnownException(XHTML_ID_PDC_CORE_HOST, MSG_NVOIP_FARM_REQUIRED, "PDC");
            }
            // The backup farm is required only when a backup domain host is set; with no backup
            // host, a null BDC farm passes.
            if (dbItem.getBackupDCDomainHost() != null && dbItem.getBdcNvoipFarm() == null) {
                throw new ComponentKnownException(XHTML_ID_BDC_CORE_HOST, MSG_NVOIP_FARM_REQUIRED, "BDC");
            }
        }
    }
}
