/*
 * Editable form of a customer user that holds its id, domain id and migration state, filled from a
 * SatUser125 entity.
 */
package com.syratec.sat.customeruser;

import com.syratec.cc.interfaces.phoenix.PhoenixMigrationState;
import com.syratec.datamodel.entities.customer.SatUser125;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AutoCoverage
public class CustomerUserCRUDItem implements CRUDItem<Long> {

	private Long id;
	private Long domainId;

	/**
	 * The validation rejects an item whose migration state was left unset.
	 */
	@NotNull(message = "{0} {validator.notNull}")
	private PhoenixMigrationState phoenixMigrationState;

	public CustomerUserCRUDItem(SatUser125 customerUser) {
		id = customerUser.getId();
		domainId = customerUser.getDomainId();
		// The entity stores the raw state value, and getByState turns it into the
		// PhoenixMigrationState that the handler reads back with getState.
		phoenixMigrationState = PhoenixMigrationState.getByState(customerUser.getPhoenixMigrationState());
	}

	@Override
	public void trimStringFields() {
		// no strings
	}
}
