/*
 * Adapts the generic FreedomLoggingActionHandler to customer users. The constructor turns the
 * search results into named id objects keyed by id. The nested customizer supplies each
 * customer-specific piece the base handler asks for: the entity accessor, the "user" resource
 * type, the user_main table, and the audit action and meta objects tied to the client logging
 * level. It also supplies the allowed levels and the FreedomLoggingAPI calls that read, reset or
 * set backend log levels for user ids. A user's farm is taken from the user's domain.
 */
package com.syratec.sat.customer;

import com.syratec.freedom.ClientLogLevel;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.inf.interfaces.UserMainBeanMetaObject;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.logging.Action;
import com.syratec.logging.AllMetaObjects;
import com.syratec.logging.MetaField;
import com.syratec.logging.MetaObject;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.NamedIdObjectFactory;
import com.syratec.sat.freedomlogging.FreedomLoggingAPI;
import com.syratec.sat.freedomlogging.FreedomLoggingActionHandler;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CustomerFreedomLoggingActionHandler
		extends FreedomLoggingActionHandler<UserMainLocal> {

	/**
	 * Each search item contributes its id and name, which become the selectable items of the
	 * handler.
	 */
	public CustomerFreedomLoggingActionHandler (Collection<CustomerSearchItem> items) {
		super(NamedIdObjectFactory.create(items, CustomerSearchItem::getId, CustomerSearchItem::getName),
			new CustomerCustomizer());
	}

	/**
	 * Holds no state; every method returns a constant or forwards to the API or the entity.
	 */
	private static final class CustomerCustomizer implements Customizer<UserMainLocal> {

		@Override
		public IEntity<? extends QLExecutor, UserMainLocal, Long> getEntity () {
			return Entity.CUSTOMER_USER;
		}

		@Override
		public String getFreedomResourceType () {
			return "user";
		}

		@Override
		public String getItemsDbTableName () {
			return "user_main";
		}

		@Override
		public Action getAuditAction () {
			return Action.USERMAIN_UPDATE;
		}

		@Override
		public MetaObject<UserMainLocal> getMetaObject () {
			return AllMetaObjects.USERMAIN_META_OBJECT;
		}

		@Override
		public MetaField<UserMainLocal> getClientLoggingLevelMetaField () {
			return UserMainBeanMetaObject.META_OBJECT.CLIENTLOGGINGLEVEL_META_FIELD;
		}

		@Override
		public List<ClientLogLevel> getAllowedLevels () {
			// Arrays.asList returns a fixed-size list, so callers cannot add or remove levels,
			// only read these three in this order.
			return Arrays.asList(ClientLogLevel.DISABLED, ClientLogLevel.ENABLED, ClientLogLevel.TRACE);
		}

		@Override
		public Map<Long, String> getBackendLoggingLevels (FreedomLoggingAPI api, Set<Long> ids)
				throws KnownException {
			// Returns a map from each requested user id to its backend level string. API failures
			// surface as KnownException.
			return api.getUsersLogLevels(ids);
		}

		@Override
		public void resetBackendLogLevels (FreedomLoggingAPI api, Collection<Long> ids)
				throws KnownException {
			// Applies to every id passed in; an empty collection is simply forwarded to the API.
			api.resetUsersLogLevels(ids);
		}

		@Override
		public void setBackendLogLevels (FreedomLoggingAPI api, Map<Long, String> logLevels)
				throws KnownException {
			api.setUsersLogLevels(logLevels);
		}

		@Override
		public Integer getClientLoggingLevel (UserMainLocal entity) {
			return entity.getClientLoggingLevel();
		}

		@Override
		public FarmLocal getFreedomFarm (UserMainLocal entity) {
			// The user must have a domain; the farm is read from it.
			return entity.getDomain().getFarm();
		}
	}
}
