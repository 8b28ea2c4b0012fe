/*
 * Loads a single customer user for editing and writes back only its migration state;
 * prepareNewItem, create and delete throw UnsupportedOperationException. Both read and update go
 * through findUser, which turns a missing row into DBObjectNotFoundException and an SQL grammar
 * failure into a KnownRuntimeException naming the user id. When update sees the state change, it
 * reports the user and domain ids to the change collector taken from the CustomerUserNotifier
 * component.
 */
package com.syratec.sat.customeruser;

import com.syratec.datamodel.entities.customer.SatUser125;
import com.syratec.inf.UserUpdatedMessenger;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.KnownRuntimeException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.SessionContext;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;

import org.hibernate.exception.SQLGrammarException;

/**
 * This handler supports reading single {@link SatUser125} instance for editing its {@link SatUser125#phoenixMigrationState}.
 * All other CRUD operations are disabled.
 */
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class CustomerUserCRUDHandler implements CRUDHandler<CustomerUserCRUDItem, Long> {

	private static final Logger LOG = new Logger(CustomerUserCRUDHandler.class);
	static final String MESSAGE_SOURCE = "SAT";
	static final String MSG_USER_ISNT_MIGRATED_TO_NEW_VERSION = "User with id \"%s\" is not migrated to new version";

	private final SessionContext sessionContext;
	private final UserUpdatedMessenger userUpdatedMessenger;

	public CustomerUserCRUDHandler(SessionContext sessionContext) {
		// The messenger is the collector of the CustomerUserNotifier component, whose perform
		// later publishes what is collected here.
		this(sessionContext, SeamUtils.getComponent(CustomerUserNotifier.class).getChangesCollector());

	}

	@Override
	public CustomerUserCRUDItem prepareNewItem() throws KnownException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Long create(CustomerUserCRUDItem item) throws KnownException {
		throw new UnsupportedOperationException();
	}

	@Override
	public CustomerUserCRUDItem read(Long userId) throws KnownException {
		LOG.entering("read", userId);

		return new CustomerUserCRUDItem(findUser(userId));
	}

	@Override
	public CustomerUserCRUDItem update(CustomerUserCRUDItem item) throws KnownException {
		LOG.entering("update", item);

		SatUser125 user = findUser(item.getId());
		// The comparison has to run before the setter below, because afterwards the entity already
		// holds the new state and no change would be reported.
		if (item.getPhoenixMigrationState().getState() != user.getPhoenixMigrationState()) {
			userUpdatedMessenger.phoenixMigrationStateUpdated(user.getId(), user.getDomainId());
		}
		// The state is written onto the entity loaded from the session context; this method makes
		// no explicit save call and returns null instead of a refreshed item.
		user.setPhoenixMigrationState(item.getPhoenixMigrationState().getState());

		return null;
	}

	@Override
	public CustomerUserCRUDItem delete(Long objectId) throws KnownException {
		throw new UnsupportedOperationException();
	}

	private SatUser125 findUser(Long userId) throws DBObjectNotFoundException {
		try {
			SatUser125 user = sessionContext.get(SatUser125.class, userId);
			if (user == null) {
				throw new DBObjectNotFoundException(userId, Entity.CUSTOMER_USER.getObjectType());
			}

			return user;

		}
		catch (SQLGrammarException e) {
			// A grammar error while loading is reported as the user not being migrated to the new
			// version, with the id filled into the %s.
			throw KnownRuntimeException.createFmt(e, MSG_USER_ISNT_MIGRATED_TO_NEW_VERSION, userId);
		}
	}

}
