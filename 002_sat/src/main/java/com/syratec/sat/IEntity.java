/*
 * Generic description of an entity type that ties together its home, local and key types.
 * ItemUniquenessValidator uses getObjectType in messages and getPrimaryKey to report duplicate
 * ids.
 */
package com.syratec.sat;

import com.syratec.logging.BeanLoggerDefinition;

public interface IEntity<TLocalHome, TLocal, TKey> {

	String getEjbName();

	ISatEntity getSatEntity();

	TLocalHome getHome();

	BeanLoggerDefinition<TLocal> getLoggerDefinition();

	String getObjectType();

	TKey getPrimaryKey(TLocal value);

	TLocal find(TKey id) throws DBObjectNotFoundException;

}
