package com.syratec.sat.crud.softwareversion;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.sat.ISatEntity;

import java.util.function.Function;

/**
 * Provides the SAT entity and the software version getter of its items
 *
 * @param <TItem> entity type
 * @param <TKey> key type
 */
public interface IEntitySoftwareVersionProvider<TItem extends IdObject<TKey>, TKey> {
	/**
	 * Together these supply the entity and version getter that SoftwareVersionCRUDHandler takes
	 * besides its handler.
	 */
	ISatEntity getSatEntity();
	Function<TItem, String> getEntitySoftwareVersion();
}
