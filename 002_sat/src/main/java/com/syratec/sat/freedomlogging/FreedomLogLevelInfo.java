/*
 * Holds the log level and client log level for one id-and-name item, with both levels changeable
 * through setters after construction. The id and name are read from the wrapped item on each call.
 * toString builds its text from the object's fields through FieldAppender.
 */
package com.syratec.sat.freedomlogging;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.util.FieldAppender;

public final class FreedomLogLevelInfo
{
    private final NamedIdObject<Long> item;
    private String logLevel;
    private String clientLogLevel;

    public FreedomLogLevelInfo( NamedIdObject< Long > item,
                                String logLevel,
                                String clientLogLevel )
    {
        this.item = item;
        this.logLevel = logLevel;
        this.clientLogLevel = clientLogLevel;
    }

    /**
     * Unboxes the item's Long id into a primitive, so a null id throws NullPointerException here.
     */
    public long getId()
    {
        return item.getId();
    }

    public String getName()
    {
        return item.getName();
    }

    public String getLogLevel()
    {
        return this.logLevel;
    }

    public void setLogLevel( String logLevel )
    {
        this.logLevel = logLevel;
    }

    public String getClientLogLevel()
    {
        return this.clientLogLevel;
    }

    public void setClientLogLevel( String clientLogLevel )
    {
        this.clientLogLevel = clientLogLevel;
    }

    @Override
    public String toString()
    {
        return FieldAppender.objectToString( this );
    }
}
