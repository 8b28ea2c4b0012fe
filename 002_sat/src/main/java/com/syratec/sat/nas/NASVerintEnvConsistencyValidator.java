/*
 * Keeps a NAS's Verint flag consistent with the Verint environments that refer to it. validate
 * rejects a NAS whose flag is clear while any environment still uses it, and checkCanDelete
 * rejects removing a flagged NAS that is in use. Both share checkUsage, which throws a
 * KnownException naming the role and the environments.
 */
package com.syratec.sat.nas;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.SatStrUtils;
import com.syratec.util.FlagsUtil;

import java.util.Collection;

class NASVerintEnvConsistencyValidator
{
    private static final String MSG_USED_BY = "\"NAS for Verint\" flag can't be switched-off because this NAS is used as \"%s\" in Verint Environemnt(s): %s";
    private static final String MSG_CANT_REMOVED = "NAS can't be removed because this NAS is used as \"%s\" in Verint Environemnt(s): %s";

    public void validate(NASLocal nas) throws KnownException
    {
        // bit 22: NAS for Verint
        if(!FlagsUtil.isSet(nas.getFlags(), 22))
        {
            checkUsage(nas, MSG_USED_BY);
        }
    }

    public void checkCanDelete(NASLocal nas) throws KnownException
    {
        if(FlagsUtil.isSet(nas.getFlags(), 22))
        {
            checkUsage(nas, MSG_CANT_REMOVED);
        }
    }

    /**
     * Checks the four roles in a fixed order and stops at the first one in use, so the message
     * names only that role even if others also refer to this NAS.
     */
    private static void checkUsage(NASLocal nas, String msg) throws KnownException
    {
        checkUsage(nas.getPdcAsiVerintEnvs(), msg, "PDC ASI NAS");
        checkUsage(nas.getBdcAsiVerintEnvs(), msg, "BDC ASI NAS");
        checkUsage(nas.getPdcWfmVerintEnvs(), msg, "PDC WFM NAS");
        checkUsage(nas.getBdcWfmVerintEnvs(), msg, "BDC WFM NAS");
    }

    private static void checkUsage(Collection<? extends NamedObject> relatedItems, String msg, String usedAs) throws KnownException
    {
        if(!relatedItems.isEmpty())
        {
            // The first %s gets the role name and the second gets the environment names, joined by
            // SatStrUtils with a double-quote character.
            throw KnownException.createFmt(
                    msg,
                    usedAs,
                    SatStrUtils.join(relatedItems, i -> i.getName(), Character.valueOf('"'), 5)
            );
        }
    }

}
