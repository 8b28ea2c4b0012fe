/*
 * Supplies the HA manager MBean and reports lookup problems as KnownException.
 */
package com.syratec.sat.domain;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.inf.interfaces.KnownException;

interface HaManagerServiceFactory {

    public abstract HaManagerServiceMBean getHaManagerService() throws KnownException;

}
