/*
 * Seam component created once at application start; it has Seam inject the exceptions component,
 * creating it if it does not yet exist, and create then passes that instance to the logger.
 */
package com.syratec.sat.rest;

import com.syratec.util.Logger;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.Startup;
import org.jboss.seam.exception.Exceptions;

@Name("exceptionsInitializer")
@Scope(ScopeType.APPLICATION)
@Startup
public class ExceptionsInitializer {
    
    private static final Logger LOG = new Logger(ExceptionsInitializer.class);

    @In(value = "org.jboss.seam.exception.exceptions", create = true)
    private Exceptions exceptions;
   
    @Create
    public void create() {
        LOG.entering(Level.INFO, "create", exceptions);
    }
}
