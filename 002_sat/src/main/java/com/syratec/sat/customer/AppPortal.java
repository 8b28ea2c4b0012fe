/*
 * Application-scoped Seam component that computes the login URLs of a domain's app portals. Inside
 * a joinable transaction it loads the domain and its current domain host. If that host has a JNLP
 * URL, one portal is built from that URL's protocol, host and port. Otherwise one https portal is
 * built for each WEB-role host of the host's provider, on the requested port. A provider without
 * WEB hosts or an unparsable JNLP URL raises KnownException, and a failed host lookup is rethrown
 * unchecked.
 */
package com.syratec.sat.customer;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.TransactionManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.ejb.FinderException;

import org.apache.commons.lang.StringUtils;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("appPortal")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class AppPortal
{
    /**
     * Placeholders are the domain name and then the provider name.
     */
    public static final String MSG_PROVIDER_HAS_NO_WEB_HOSTS = "Domain \"%1$s\" belongs to provider \"%2$s\" which has no configured hosts with WEB role";
    @In
    private TransactionManager transactionManager;
    /**
     * Set directly rather than injected, unlike the other two fields.
     */
    private IEntity<DomainLocalHome, DomainLocal, Long> domainEntity = Entity.DOMAIN;
    @In
    private HostLocalHome hostHome;

    public List<AppPortalItem> getAppPortals(long domainId, Integer appPortalPort)
            throws KnownException
    {
        // try-with-resources closes the transaction on every exit, including thrown
        // KnownException.
        try (Transaction t = this.transactionManager.beginJoinableTransaction())
        {
            DomainLocal domain = this.domainEntity.find(domainId);
            DomainHostLocal host = domain.getCurrentDomainHost();
            String jnlpUrl = host.getJnlpUrl();
            // Blank covers null, empty and whitespace-only URLs, which all fall back to WEB-role
            // hosts.
            return StringUtils.isBlank(jnlpUrl) ? getPortalsByWebRole(domain, host.getHost().getProvider(), appPortalPort)
                    : getPortalsByJnlpUrl(jnlpUrl, host.getHost().getName());
        }
    }

    private List<AppPortalItem> getPortalsByWebRole(DomainLocal domain, ProviderLocal provider, Integer appPortalPort)
            throws KnownException
    {
        Collection<HostLocal> webHosts;
        try
        {
            // Lookup by the provider's id and the database key of the WEB role.
            webHosts = this.hostHome.findByProviderIdAndRoleId(provider.getId(), HostRole.WEB.getDbPK());
        }
        catch (FinderException e)
        {
            throw new RuntimeException(e);
        }
        if (webHosts.isEmpty())
        {
            throw KnownException
                    .createFmt(MSG_PROVIDER_HAS_NO_WEB_HOSTS, new Object[] { domain.getName(), provider.getName() });
        }
        // A null appPortalPort leaves the port out of each URL.
        return webHosts.stream()
                .map(h -> buildAppPortalItem("https", h.getName(), appPortalPort))
                .collect(Collectors.toList());
    }

    private static List<AppPortalItem> getPortalsByJnlpUrl(String jnlpUrl, String hostName)
            throws KnownException
    {
        try
        {
            URL url = new URL(jnlpUrl);
            // getPort returns -1 when the URL names no port, which maps to null. The JNLP path is
            // dropped, so a URL with host h and port 8443 becomes a login URL on h:8443 ending in
            // /autologin.jsp.
            return Collections.singletonList(buildAppPortalItem(url.getProtocol(), url.getHost(),
                    url.getPort() == -1 ? null : Integer.valueOf(url.getPort())));
        }
        catch (MalformedURLException e)
        {
            throw KnownException.createFmt("Host \"%1$s\" has invalid JNLP URL: \"%2$s\"",
                    new Object[] { hostName, jnlpUrl });
        }
    }

    private static AppPortalItem buildAppPortalItem(String protocol, String host, Integer port)
    {
        String loginUrl = protocol + "://" + host + (port == null ? "" : new StringBuilder().append(":").append(port)
                .toString()) + "/autologin.jsp";
        return new AppPortalItem(loginUrl, host);
    }
}
