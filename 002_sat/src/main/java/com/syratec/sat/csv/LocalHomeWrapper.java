/*
 * Database access used by the importer. It finds a record by a value's unique fields, creates one,
 * or updates one; the importer counts an update as applied when true is returned.
 */
package com.syratec.sat.csv;

import com.syratec.inf.interfaces.KnownException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface LocalHomeWrapper<TLocalObject, TValueObject>
{
    public TLocalObject findByUniqueFields(TValueObject value) throws FinderException;

    public TLocalObject create(TValueObject value) throws CreateException, KnownException;

    public boolean update(TLocalObject local, TValueObject value);
}
