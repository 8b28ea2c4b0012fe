/*
 * Creates one batch of items and reports how many were created or skipped.
 */
package com.syratec.sat.importer;

import com.syratec.inf.interfaces.KnownException;

import java.util.List;

public interface IItemCreator<TItem> {
    CreationResult createItems(List<TItem> items) throws KnownException;
}
