/*
 * Seam component, created on first use and kept for the application, that returns a JMX proxy
 * typed as DomainHostServiceMBean for the given core host under one fixed service object name.
 */
package com.syratec.sat;

import com.syratec.inf.domain.DomainHostServiceMBean;
import com.syratec.jmx.MBeanUtils;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("domainHostServiceFactory")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class DomainHostServiceFactory {
    public DomainHostServiceMBean getService(String coreHostName) {
        return (DomainHostServiceMBean) MBeanUtils.getInterface(coreHostName, "five9.inf:service=DomainHost", DomainHostServiceMBean.class); // FIXME what if not found or invalid host/domain/JMX failure
    }
}
