/*
 * Produces a CRUD handler for its item and key types on each create() call.
 */
package com.syratec.sat.crud;

public interface ICRUDHandlerComponentFactory<TItem, TKey>
{
	CRUDHandler<TItem, TKey> create();
}
