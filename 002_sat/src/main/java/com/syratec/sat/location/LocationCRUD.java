/*
 * Seam conversation-scoped CRUD bean for locations that hands the base CRUD bean four things: a QL
 * searcher, a logged handler that writes location entities, permissions built from
 * reserved-location rules plus the generic LOCATION permission target, and the panel ids. Search
 * turns a LocationSearchItem into a QL condition over alias "l". Create checks that the name is
 * unique before building the entity through the location home. Update and delete refuse reserved
 * locations before touching the entity, so the handler blocks them even when a call gets past the
 * permission checks.
 */
package com.syratec.sat.location;

import com.syratec.inf.acct.interfaces.LocationLocal;
import com.syratec.inf.acct.interfaces.LocationLocalHome;
import com.syratec.inf.acct.interfaces.Locations;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.ComposedPermissions;
import com.syratec.sat.crud.LoggedCRUDHandler;
import com.syratec.sat.crud.PermissionsFactory;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.search.QLSearcherLongKey;

import javax.ejb.CreateException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("locationCRUD")
@Scope(ScopeType.CONVERSATION)
public class LocationCRUD extends CRUDBeanLongKey<LocationCRUDItem, LocationSearchItem, LocationSearchItem> {

    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditLocation", "mpNewLocation");

    /**
     * LocationSearchItem serves as both the result type and the criteria type, so one fresh
     * instance is the starting criteria.
     */
    public LocationCRUD() {
        super(new LocationSearcher(),
                new LocationSearchItem(),
                new LocationCRUDHandler(),
                ComposedPermissions.create(
                        new LocationPermissions(),
                        PermissionsFactory.create(SatPermissionTarget.LOCATION)),
                UI_IDS);
    }

    private static final class LocationSearcher extends QLSearcherLongKey<LocationLocalHome, LocationLocal,
            LocationSearchItem, LocationSearchItem> {

        public LocationSearcher() {
            super(Entity.LOCATION, "l", LocationSearchItem::new);
        }

        @Override
        public QLCondition createQL(final LocationSearchItem searchCriteria) {
            final QLBuilder ql = new QLBuilder();

            if (searchCriteria.getId() != null) {
                ql.addEqualsCondition("l.id", searchCriteria.getId().shortValue());
            }

            ql.addCaseInsensitiveLikeCondition("l.name", searchCriteria.getName());

            // Reserved is tri-state. Null adds no id filter, true keeps ids below 101 (100 and
            // lower), and false keeps ids above 100, so the two branches split the ids at 100
            // without overlap.
            if (searchCriteria.getReserved() != null) {
                if (searchCriteria.getReserved()) {
                    ql.addCondition("l.id", (short) 101, QLBuilder.QLOperator.LT);
                } else {
                    ql.addCondition("l.id", (short) 100, QLBuilder.QLOperator.GT);
                }
            }

            return ql.getQLCondition();
        }
    }

    private static final class LocationCRUDHandler
            extends LoggedCRUDHandler<LocationLocalHome, LocationLocal, LocationCRUDItem> {
        /**
         * One validator is shared by every handler instance, and it looks up existing locations by
         * name through the home's findByName.
         */
        private static final NameUniquenessValidator<LocationLocal> NAME_VALIDATOR =
                new NameUniquenessValidator<>(Entity.LOCATION, home -> home::findByName);

        LocationCRUDHandler() {
            super(Entity.LOCATION, LocationCRUDItem::new);
        }

        @Override
        public LocationCRUDItem prepareNewItem() {
            return new LocationCRUDItem();
        }

        /**
         * Uniqueness is checked first, so if the validator throws a KnownException for a duplicate
         * name, no entity is created; otherwise the new entity's id is returned as the key.
         */
        @Override
        protected long doCreate(final LocationCRUDItem item) throws KnownException, CreateException {
            NAME_VALIDATOR.validate(item.getName());
            return LocalHomes.getLocationHome(true).create(item.getName()).getId();
        }

        @Override
        protected void doUpdate(final LocationLocal entity, final LocationCRUDItem item) throws KnownException {
            if (Locations.isReservedLocation(entity.getId())) { // must never happen
                throw new KnownException("Reserved Location cannot be edited!");
            }
            // The validator receives both the stored name and the new one, and it runs before
            // setName, so a rejected name leaves the entity unchanged.
            NAME_VALIDATOR.validate(entity.getName(), item.getName());
            entity.setName(item.getName());
        }

        /**
         * Reserved ids are rejected here before the call is passed to the inherited delete, which
         * does the actual removal.
         */
        @Override
        public void doDelete(final LocationLocal object) throws KnownException {
            if (Locations.isReservedLocation(object.getId())) { // must never happen
                throw new KnownException("Reserved Location cannot be removed!");
            }
            super.doDelete(object);
        }
    }
}
