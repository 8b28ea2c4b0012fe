// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the Notice entity (a maintenance notice shown to the users of some hosts, domains and roles).
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface NoticeLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    @Override
    String getName();

    void setName(String name);

    String getText();

    void setText(String text);

    /** milliseconds since the epoch */
    long getPublishTime();

    void setPublishTime(long publishTime);

    /** milliseconds since the epoch */
    long getUnpublishTime();

    void setUnpublishTime(long unpublishTime);

    /** who created the notice */
    UserMainLocal getUser();

    ProviderLocal getProvider();

    Collection<DomainHostLocal> getDomainHosts();

    void setDomainHosts(Collection<DomainHostLocal> domainHosts);

    Collection<DomainLocal> getDomains();

    void setDomains(Collection<DomainLocal> domains);

    Collection<RoleLocal> getRoles();

    void setRoles(Collection<RoleLocal> roles);
}
