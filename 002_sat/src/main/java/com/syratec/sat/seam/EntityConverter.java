/*
 * Converts a numeric id into a NamedIdObject by loading the entity inside a joinable transaction
 * and reading its name with the supplied getter. A missing row yields the id with "?" as its name.
 */
package com.syratec.sat.seam;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.IEntity;

import java.util.function.Function;

public class EntityConverter<L> extends IdObjectConverter<NamedIdObject<Long>> {
    /**
     * Marked transient, so these are not written out when the converter is serialized.
     */
    private final transient IEntity<?, L, Long> entity;
	private final transient Function<L,String> nameGetter;
	
	public EntityConverter(IEntity<?, L, Long> entity, Function<L,String> nameGetter) {
		this.entity = entity;
		this.nameGetter = nameGetter;
	}
	
	@Override
	protected NamedIdObject<Long> getAsObject(long objectId) {
		try {
			Transaction t = TransactionUtils.beginJoinableTransaction();
			try {
				L local = entity.find(objectId);
				return NamedIdObject.Factory.create(entity.getPrimaryKey(local), nameGetter.apply(local));
			} finally {
				// Committed in finally, so the transaction ends even when find or the name getter
				// throws.
				t.commit();
			}
		} catch (DBObjectNotFoundException e) {
			// A missing entity does not fail conversion; the view still gets an object with the
			// requested id.
			return NamedIdObject.Factory.create(Long.valueOf(objectId), "?");
		}
	}
	
}
