/*
 * Provides the conversation-scoped Seam component for country code administration, wiring a query
 * searcher, an auditable handler and the edit and new panel ids into the generic CRUD bean. Ids
 * are the country code strings themselves. The searcher turns a CountryCodeSearchItem into a query
 * condition and treats the literal "None" as a request for rows with no national prefix.
 */
package com.syratec.sat.countrycodes;

import com.syratec.inf.interfaces.CountryCodeLocal;
import com.syratec.inf.interfaces.CountryCodeLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.FlagsCriteria;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.countrycodes.CountryCodeCRUDItem.CountryCodeSearchItem;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.search.QLSearcher;

import java.util.function.Function;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("countryCodeCRUD")
@Scope(ScopeType.CONVERSATION)
public class CountryCodeCRUD
    extends CRUDBean<CountryCodeCRUDItem, CountryCodeCRUDItem, CountryCodeSearchItem, String> {
    /**
     * Ids of the edit panel and the new-item panel, in that order.
     */
    private static final UIIds UI_IDS = new UIIds("mpEditCountryCode", "mpNewCountryCode");

    /**
     * Shared with CountryCodeCRUDItem, where it stands for an absent national prefix in the UI.
     */
    public static final String STR_NONE = "None";

    public CountryCodeCRUD() {
	super( new CountryCodeSearcher(), new CountryCodeSearchItem(),
		CRUDHandlerFactory.auditable(CountryCodeCRUDHandler.class),
		SatPermissionTarget.COUNTRY_CODE, UI_IDS );
	// Ids are already strings, so their text form is used unchanged.
	setStringToCrudIdConverter(Function.identity());
	registerSearchParams("countryCode");

    }

    private static final class CountryCodeSearcher
	    extends QLSearcher<CountryCodeLocalHome, CountryCodeLocal, CountryCodeCRUDItem, CountryCodeSearchItem, String> {

	private static final long serialVersionUID = 1L;

	public CountryCodeSearcher() {
	    super( Entity.COUNTRY_CODE, "s", CountryCodeCRUDItem::new );
	}

	@Override
	public QLCondition createQL( CountryCodeSearchItem searchCriteria ) {
	    QLBuilder ql = new QLBuilder();

	    ql.addCaseInsensitiveLikeCondition( "s.id", searchCriteria.getCountryCode() );
	    ql.addCaseInsensitiveLikeCondition( "s.countryName", searchCriteria.getCountry() );
	    // The search item keeps "None" as typed, so entering None finds rows whose national prefix
	    // is null; any other value is matched as a case-insensitive pattern.
	    if ( STR_NONE.equals( searchCriteria.getNationalPrefix() ) ) {
		ql.addNullCondition( "s.nationalPrefix" );
	    }
	    else {
		ql.addCaseInsensitiveLikeCondition( "s.nationalPrefix", searchCriteria.getNationalPrefix() );
	    }
	    ql.addCaseInsensitiveLikeCondition( "s.internationalPrefix", searchCriteria.getInternationalDialingPrefix() );
	    ql.addCaseInsensitiveLikeCondition( "s.alpha2Code", searchCriteria.getTwoLetterCode() );
	    // Bit 0 of flags holds the localization setting; the criterion comes from the search
	    // item's nullable Boolean.
	    ql.addFlagCondition( "s.flags", 0, FlagsCriteria.booleanToFlagCriterion(searchCriteria.getLocalizationAllowed()) );

	    return ql.getQLCondition();
	}
    }

}
