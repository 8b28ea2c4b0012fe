/*
 * Stateless Seam component that computes the E.164 form of a DNIS number. calc reads the partition
 * account's extents for an E.164 flag and country code, resolves the number category, loads every
 * country code from the injected home, and hands all of them to a converter, by default
 * SonusSBCService::dnisToE164. An empty converter result becomes null.
 */
package com.syratec.sat.dnis;

import com.syratec.inf.acct.interfaces.ExtentsLocal;
import com.syratec.inf.interfaces.CountryCodeLocalHome;
import com.syratec.inf.interfaces.NumberCategory;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sonus.SonusSBCService;
import com.syratec.util.FlagsUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@AutoCreate
@Name("e164NumberCalculator")
@Scope(ScopeType.STATELESS)
public class E164NumberCalculator {
    @In
    private CountryCodeLocalHome countryCodeHome;

    /**
     * Typed as the nested interface so another converter with the same signature can be
     * substituted.
     */
    private ToE164Converter toE164Converter = SonusSBCService::dnisToE164;

    public String calc(PartitionLocal partition, String dnisName, Long numberCategoryId) {
        // Without a partition or number category no E.164 number is produced; E164NumberHandler
        // treats this null as a signal to remove the DNIS info record.
        if (partition == null || numberCategoryId == null) {
            return null;
        }

        ExtentsLocal extentsLocal = partition.getAccount().getExtents();
        // flag bit 61 marks an account whose DNIS are in E.164 form
        boolean isE164Account = FlagsUtil.isSet(extentsLocal.getFlags(), 61);
        NumberCategory numberCategory = NumberCategory.getById(numberCategoryId);

        return toE164Converter.dnisToE164(dnisName, numberCategory, findAllCountryCodes(), isE164Account, extentsLocal.getCountryCodeFK())
                .orElse(null);
    }

    /**
     * Copies the finder's collection into a new list on every call and wraps a FinderException in
     * an unchecked EJBException, so calc declares no checked exception.
     */
    private List<String> findAllCountryCodes() {
        try {
            Collection<String> collection = countryCodeHome.findAllCountryCodes();
            return new ArrayList<>(collection);
        } catch (FinderException cause) {
            throw new EJBException(cause);
        }
    }

    /**
     * Mirrors the parameters and Optional result of the conversion; calc maps an empty Optional to
     * null.
     */
    interface ToE164Converter {
        Optional<String> dnisToE164(String number, NumberCategory numberCategory, List<String> countryCodes, boolean isE164Account, String countryCodeFK);
    }
}
