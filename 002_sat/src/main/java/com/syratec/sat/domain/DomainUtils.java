/*
 * Static helpers for domain handling. They provide a logging JMX proxy to a host's domain-host
 * service, the list of purge-hour labels and a packing of booleans into an int of flag bits.
 */
package com.syratec.sat.domain;

import com.syratec.inf.domain.DomainHostServiceMBean;
import com.syratec.jmx.MBeanUtils;
import com.syratec.util.FlagsUtil;
import com.syratec.util.LoggedProxyFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public final class DomainUtils {

    private DomainUtils() {
    }

    public static DomainHostServiceMBean getService(String hostName) throws IllegalArgumentException {
        // Looks up the service MBean on the given host, then wraps it so each call is logged at
        // DEBUG level.
        DomainHostServiceMBean service = MBeanUtils.getInterface(hostName, "five9.inf:service=DomainHost", DomainHostServiceMBean.class);

        return LoggedProxyFactory.createLoggedProxy(service, DomainHostServiceMBean.class, Logger.getLogger(DomainHostServiceMBean.class),
                DomainHostServiceMBean.class.getSimpleName(), Level.DEBUG, Level.DEBUG, Level.DEBUG);
    }
    
    
    /**
     * Returns 24 two-digit labels, "00" through "23"; hours below 10 get a leading zero.
     */
    public static List<String> getPurgeHours() {
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++){
            String hour = String.valueOf(i);
            if (i < 10) {
            	hours.add("0"+hour);
            } else {
            	hours.add(hour);
            }
        }
        
        return hours;
    }

	/**
	 * The element at position i is written to flag bit i, counting from 0 in iteration order.
	 * Math.toIntExact throws ArithmeticException when the packed value does not fit in an int.
	 */
	public static int getFlags(Iterator<Boolean> iterator) {
		int i = 0;
		long flags = 0;
		while (iterator.hasNext()) {
			Boolean value = iterator.next();
			flags = FlagsUtil.set(flags, i++, value);
		}
		return Math.toIntExact(flags);
	}


}
