package com.syratec.sat;

import com.syratec.logging.BeanLoggerDefinition;

/**
 * Interface for data layer DB objects.
 *<p/>
 * Expose method for:<br>
 * 1) working with type of local object<br>
 * 2) working with type of localHome object<br>
 *<p/>
 *
 */
public interface IEntity<TLocalHome, TLocal, TKey> {

    String getEjbName();


    ISatEntity getSatEntity();


    SatResource getSatResource();


    TLocalHome getHome();


    BeanLoggerDefinition<TLocal> getLoggerDefinition();


    String getObjectType();

    TKey getPrimaryKey(final TLocal local);


    /**
     * Lookup by key. Not-found is the checked DBObjectNotFoundException that the by-id finders
     * declare.
     */
    TLocal find(final TKey primaryKey) throws DBObjectNotFoundException;


    void remove(final TLocal primaryKey);
}
