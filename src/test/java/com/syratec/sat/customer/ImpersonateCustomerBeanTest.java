/*
 * Checks impersonation of a customer user from the admin screen. It makes a provider with a WEB
 * and a CORE host, then an account, domain and user in one transaction, and asks the bean for the
 * app portal login URLs. Impersonating is refused at first, while the customer's domain settings
 * do not allow it. After the flag is set directly in the customer database, impersonating ends in
 * a redirect to the portal's autologin with a ticket.
 */
package com.syratec.sat.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.HostRole;
import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.host.HostCRUDTest;
import com.syratec.util.CustomerLocalHomes;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.stream.Collectors;

import org.junit.Test;

/** Impersonation of a customer user (impersonateCustomerBean with userLaunch's ticket). */
public class ImpersonateCustomerBeanTest {

    @Test
    public void impersonateOnlyWhereTheCustomerAllowsIt() throws Exception {
        String name = "imp" + System.nanoTime();
        try (ScreenPage page = ScreenPage.signIn("sat.example.com")) {
            long provider = HostCRUDTest.provider(name);
            // The WEB host's name becomes the host in the portal login URL checked below.
            HostCRUDTest.host(page, name + ".example.com", provider, HostRole.WEB);
            Long core = HostCRUDTest.host(page, name + "-core", provider, HostRole.CORE);
            long userId;
            PartitionLocal account;
            DomainLocal domain;
            try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
                account = Entity.ACCOUNT.getHome().create(name, Entity.PROVIDER.find(provider));
                domain = Entity.DOMAIN.getHome().create(name, account);
                // The domain is placed on the CORE host's domain host.
                domain.setDomainHost(Entity.SERVER.find(core).getDomainHost());
                userId = Entity.CUSTOMER_USER.getHome().create(name + "-user", account, domain).getId();
                CustomerLocalHomes.getDomainSettingsHome(account.getId()).findByDomainId(domain.getId());
                t.commit();
            }

            // The single WEB host gives a single portal, so the list holds one URL on port 8443.
            assertEquals("[https://" + name + ".example.com:8443/autologin.jsp]", page.request(() -> {
                ImpersonateCustomerBean bean = page.component("impersonateCustomerBean");
                bean.loadAppPortalUrls(userId);
                return bean.getAppPortals().stream().map(AppPortalItem::getLoginUrl).collect(Collectors.toList()).toString();
            }));
            // The same action runs twice, before and after the customer allows it, so only the
            // stored flag differs between the runs.
            Runnable impersonate = () -> {
                ImpersonateCustomerBean bean = page.component("impersonateCustomerBean");
                bean.impersonate(bean.getAppPortals().get(0));
            };
            page.request(impersonate);
            assertEquals("[Customer doesn't allow to use \"Impersonate\" feature on \"" + name + "\" Account]",
                page.messages().toString());

            // the customer allows it (in its own administration, outside SAT)
            try (Connection c = DbSettings.dataSource(CustomerLocalHomes.customerDatabase(account.getId())).getConnection();
                 PreparedStatement allow = c.prepareStatement("UPDATE domain_settings SET five9_access_allowed = 1 WHERE domain_id = ?")) {
                // The update is limited to this test's domain.
                allow.setLong(1, domain.getId());
                allow.executeUpdate();
            }
            page.request(impersonate);
            // The redirect carries the user's login as username, followed by a ticket whose value
            // is not checked.
            assertTrue(page.redirect(), page.redirect().startsWith(
                "https://" + name + ".example.com:8443/autologin.jsp?username=" + name + "-user&ticket="));
        }
    }
}
