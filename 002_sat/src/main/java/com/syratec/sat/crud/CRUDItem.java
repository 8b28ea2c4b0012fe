package com.syratec.sat.crud;

import com.syratec.inf.interfaces.IdObject;

import java.io.Serializable;

/**
 * Base interface for items that are CRUD-editable.
 */
public interface CRUDItem<TKey> extends Serializable, IdObject<TKey>
{
	/**
	 * Adds an id setter to what IdObject already provides.
	 */
	void setId(TKey id);

	void trimStringFields();
}
