/*
 * Deprecated shorthand for a CRUDItem whose key type is Long.
 */
package com.syratec.sat.crud;

@Deprecated
public interface CRUDItemLongKey extends CRUDItem<Long>
{
}
