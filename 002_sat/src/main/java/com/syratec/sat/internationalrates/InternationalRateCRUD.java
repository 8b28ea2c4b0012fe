/*
 * Seam conversation component that binds the generic CRUD base class to international billing
 * rates. It wires together a searcher, a handler, a permission target and two UI ids. The searcher
 * builds a query condition from an InternationalRateItem filled in as search criteria. The handler
 * creates and updates IntlBillRateLocal entities from items. Before either write it enforces that
 * no two rates share the same country code and city code, where a null value only matches null.
 */
package com.syratec.sat.internationalrates;

import com.syratec.inf.acct.interfaces.IntlBillRateLocal;
import com.syratec.inf.acct.interfaces.IntlBillRateLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.ql.QLUtils;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.LoggedCRUDHandler;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.search.QLSearcherLongKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import org.apache.commons.lang.StringUtils;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("internationalRateCRUD")
@Scope(ScopeType.CONVERSATION)
public class InternationalRateCRUD
extends CRUDBeanLongKey< InternationalRateItem, InternationalRateItem, InternationalRateItem >
{

    /**
     * UI ids for the edit and new dialogs, passed on to the base class.
     */
    private static final CRUDBean.UIIds UI_IDS =
    new CRUDBean.UIIds( "mpEditInternationalRate", "mpNewInternationalRate" );

    public InternationalRateCRUD() {
        // InternationalRateItem serves as all three type arguments, so one class is the list row,
        // the edited item and the search criteria.
        super( new InternationalRateSearcher(),
                new InternationalRateItem(),
                new InternationalRateCRUDHandler(),
                SatPermissionTarget.INTERNATIONAL_RATE,
                UI_IDS
        );
    }

    private static final class InternationalRateSearcher extends QLSearcherLongKey< IntlBillRateLocalHome,
            IntlBillRateLocal, InternationalRateItem, InternationalRateItem >
    {
        public InternationalRateSearcher() {
            // The alias "r" must match the field prefixes used in createQL.
            super(Entity.INTERNATIONAL_RATE, "r", "r.name", InternationalRateItem::new );
        }

        @Override
        public QLCondition createQL( final InternationalRateItem searchCriteria ) {

            // Name, city code and group are matched with a case-insensitive LIKE. Id and country
            // are matched exactly.
            final QLBuilder ql = new QLBuilder();
            ql.addEqualsCondition( "r.id", searchCriteria.getId() );
            ql.addCaseInsensitiveLikeCondition( "r.name", searchCriteria.getName() );
            ql.addEqualsCondition( "r.countryCode", searchCriteria.getCountryId() );
            ql.addCaseInsensitiveLikeCondition( "r.cityCode", searchCriteria.getCityCode() );
            ql.addCaseInsensitiveLikeCondition( "r.group", searchCriteria.getGroup() );
            return ql.getQLCondition();
        }
    }


    private static final class InternationalRateCRUDHandler
            extends LoggedCRUDHandler< IntlBillRateLocalHome, IntlBillRateLocal, InternationalRateItem >
    {

        public InternationalRateCRUDHandler() {
            super( Entity.INTERNATIONAL_RATE, InternationalRateItem::new );
        }

        @Override
        public InternationalRateItem prepareNewItem() {
            return new InternationalRateItem();
        }


        @Override
        protected void doUpdate( IntlBillRateLocal local, InternationalRateItem item ) throws KnownException {

            // StringUtils.equals treats two nulls as equal. Without this guard, an update that
            // keeps its keys would find its own row in checkUniqueness and be rejected. For
            // example, changing only the minute rate skips the check, while changing the city code
            // from "12" to "13" runs it.
            if( !StringUtils.equals(local.getCountryCode(), item.getCountryId()) ||
                    !StringUtils.equals(local.getCityCode(), item.getCityCode()) ) {
                checkUniqueness( item );
            }

            fillInternationalRate( local, item );
        }


        @Override
        protected long doCreate( InternationalRateItem item ) throws CreateException, KnownException {

            // The check runs before create, so no entity is created when a duplicate exists.
            checkUniqueness( item );

            // The entity is created with the name only. fillInternationalRate then writes every
            // field, including the name again.
            final IntlBillRateLocal local = getLocalHome().create( item.getName() );
            fillInternationalRate( local, item );

            return local.getId();
        }

        /**
         * Copies every editable field from the item. countryName is not written, because the item
         * derives it from the country code.
         */
        private static void fillInternationalRate( final IntlBillRateLocal local,
                                                   final InternationalRateItem item ) {

            local.setName( item.getName() );
            local.setCountryCode( item.getCountryId() );
            local.setCityCode( item.getCityCode() );
            local.setCityCodeLen( item.getCityCodeLen() );
            local.setSecMinimum( item.getSecMinimum() );
            local.setSecIncrement( item.getSecIncrement() );
            local.setMinuteRate( item.getMinuteRate() );
            local.setGmtOffset( item.getGmtOffset() );
            local.setGroup( item.getGroup() );
        }

        private void checkUniqueness( final InternationalRateItem item ) throws KnownException {

            final QLBuilder ql = new QLBuilder();
            // A null key needs an IS NULL style condition, since an SQL equality test against null
            // matches no rows.
            if( item.getCountryId() == null ) {
                ql.addNullCondition( "br.countryCode" );
            } else {
                ql.addEqualsCondition( "br.countryCode", item.getCountryId() );
            }
            if( item.getCityCode() == null ) {
                ql.addNullCondition( "br.cityCode" );
            } else {
                ql.addEqualsCondition( "br.cityCode", item.getCityCode() );
            }

            try {
                final String query = QLUtils.getSelectQuery( "IntlBillRate", "br", ql.getQLCondition() );
                // Any row found counts as a duplicate. On update this is another rate, because the
                // guard in doUpdate only calls this when a key changed.
                if( !getLocalHome().executeQL( query, ql.getParamsArray() ).isEmpty() ) {
                    final StringBuilder sb = new StringBuilder();

                    sb.append( "International Rate with " );
                    // If the country cannot be found, getCountryName falls back to its id. The
                    // message then reads, for example, International Rate with Country "id = 44"
                    // and City Code "12" already exists.
                    sb.append( item.getCountryId() == null ? "empty Country" :
                            "Country \"" + getCountryName( item.getCountryId() ) + "\"" );
                    sb.append( " and " );
                    sb.append( item.getCityCode() == null ? "empty City Code" :
                            "City Code \"" + item.getCityCode() + "\"" );
                    sb.append( " already exists" );

                    throw new KnownException( sb.toString() );
                }
            } catch( final FinderException e ) {
                throw new RuntimeException( e );
            }
        }

        /**
         * ObjectNotFoundException is a subclass of FinderException, so it must be caught first to
         * reach the fallback text.
         */
        private static String getCountryName( final String id ) {
            try {
                return LocalHomes.getCountryCodeHome( true ).findById( id ).getCountryName();
            } catch( final ObjectNotFoundException e ) {
                return "id = " + id;
            } catch( final FinderException e ) {
                throw new RuntimeException( e );
            }
        }
    }
}
