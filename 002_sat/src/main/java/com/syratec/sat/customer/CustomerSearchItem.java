/*
 * Represents one row of the customer search results. Both the partition and the provider are built
 * from the UserMainLocal at construction. The provider is reached through the partition, and null
 * is passed when there is no partition.
 */
package com.syratec.sat.customer;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.sat.LongIdObject;
import com.syratec.sat.search.EjbFieldName;
import com.syratec.util.FieldAppender;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

public class CustomerSearchItem implements LongIdObject, NamedObject, Serializable {

	@Getter
	@Setter
	private Long id;

	@Setter
	@Getter
	private String name;

	/**
	 * Search and sort on this column use the EJB path "partition.name".
	 */
	@Getter
	@EjbFieldName("partition.name")
	private final NamedIdObject<Long> partition;

	@Getter
	private final NamedIdObject<Long> provider;

	CustomerSearchItem (UserMainLocal customer) {
		id = customer.getId();
		name = customer.getName();
		partition = NamedLongIdValue.create(customer.getPartition());
		provider = NamedLongIdValue.create(customer.getPartition() == null ? null : customer.getPartition().getProvider());
	}

	@Override
	public String toString () {
		return FieldAppender.objectToString(this);
	}
}
