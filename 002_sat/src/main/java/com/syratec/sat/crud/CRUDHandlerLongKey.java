/*
 * Fixes the CRUDHandler key type to Long without adding any methods.
 */
package com.syratec.sat.crud;

public interface CRUDHandlerLongKey<TItem> extends CRUDHandler<TItem, Long>
{
}
