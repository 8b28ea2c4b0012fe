/*
 * Declares the operations for reading, setting and resetting log levels, each done in bulk for
 * users or for domains. Levels travel as strings keyed by numeric id, and every method can fail
 * with KnownException.
 */
package com.syratec.sat.freedomlogging;

import com.syratec.inf.interfaces.KnownException;

import java.util.Collection;
import java.util.Map;

public interface FreedomLoggingAPI
{
    void setUsersLogLevels( Map< Long, String > logLevels ) throws KnownException;

    void resetUsersLogLevels( Collection< Long > userIds ) throws KnownException;

    Map< Long, String > getUsersLogLevels( Collection< Long > userIds ) throws KnownException;

    void setDomainsLogLevels( Map< Long, String > logLevels ) throws KnownException;

    void resetDomainsLogLevels( Collection< Long > domainIds ) throws KnownException;

    Map< Long, String > getDomainsLogLevels( Collection< Long > domainIds ) throws KnownException;
}
