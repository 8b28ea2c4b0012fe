/*
 * Lets a support user log into a customer's application portal as that customer. loadAppPortalUrls
 * must run first: it finds the customer user, lists the portals of that user's domain on the
 * configured port, and remembers the user id. impersonate checks the Support role, requires the
 * portal host and this server to share a registrable domain, and checks domain access settings and
 * an optional version cutoff. It then creates a launch ticket, sets it as a cookie on the shared
 * domain, and redirects to the portal's auto-login URL. Failures are logged and shown as JSF
 * errors instead of propagating.
 */
package com.syratec.sat.customer;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.entities.customer.SatDomainSettings;
import com.syratec.inf.UserLaunchUtils;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.UserLaunchException;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.interfaces.UserMainLocalHome;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.sat.IEntity;
import com.syratec.sat.SessionContext;
import com.syratec.sat.SessionContextFactory;
import com.syratec.sat.SoftwareVerison;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.util.Logger;
import com.google.common.net.InternetDomainName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.faces.context.FacesContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("impersonateCustomerBean")
@Scope(ScopeType.CONVERSATION)
public class ImpersonateCustomerBean {

	private static final Logger LOG = new Logger(ImpersonateCustomerBean.class);

	/**
	 * Config key for the portal port; when unset, the port defaults to 8443.
	 */
	static final String PROP_PORT = "appPortalPort";

	/**
	 * Config key for a version cutoff. Customers whose provider runs this version or an older one
	 * cannot be impersonated. Leaving it unset skips the check.
	 */
	static final String PROP_DISABLE_FOR_VERSION = "disableForEqualsOrOlderThanVersion";

	private static final String MSG_IMPERSONATE_IS_PROHIBITED = "Customer doesn't allow to use \"Impersonate\" feature "
			+ "on \"%1$s\" Account";

	/**
	 * Both placeholders take the same argument: the configured cutoff version.
	 */
	static final String MSG_11_5_CUSTOMER_IMPERSONATE_IS_PROHIBITED = "Can't impersonate %1$s "
			+ "customer. Only newer than %1$s customers can be impersonated.";

	public static final String MSG_NOT_AUTHORIZED_TO_IMPERSONATE = "You aren't authorized to "
			+ "impersonate customer users.";

	private static final String MSG_INCONSISTENT_TOP_DOMAIN = "Impersonate feature can't be used "
			+ "for selected Application Portal as Application Portal Internet domain \"%s\" doesn't match "
			+ "SAT host Internet domain \"%s\"";

	@In
	private LoggedInUser loggedInUser;

	@In
	private AppPortal appPortal;

	@In
	private IEntity<UserMainLocalHome, UserMainLocal, Long> customerUserEntity;

	@In
	private IFacesMessages jsfMessages;

	@In
	private FacesContext facesContext;

	@In
	private HttpServletResponse httpResponse;

	@In
	private HttpServletRequest httpRequest;

	@In
	private TransactionManager transactionManager;

	@In
	private SessionContextFactory sessionContextFactory;

	@In
	private UserLaunch userLaunch;

	/**
	 * Read under this class's name. It supplies the port, the version cutoff and the
	 * sendTicketInUrl flag.
	 */
	private VccConfig config = new VccConfig(ImpersonateCustomerBean.class.getName());

	/**
	 * Reused across loads and cleared at the start of each one, so a load that fails after the
	 * clear leaves it empty.
	 */
	private final List<AppPortalItem> appPortals = new ArrayList<>();

	/**
	 * Set only when a load succeeds. impersonate acts on the customer loaded last, or on 0 if
	 * nothing has loaded yet.
	 */
	private long customerUserId;

	public List<AppPortalItem> getAppPortals() {
		return appPortals;
	}

	public void loadAppPortalUrls(long customerUserId) {
		LOG.entering(Level.INFO, "loadAppPortalUrls", customerUserId, customerUserEntity);
		try {
			appPortals.clear();
			int port = config.getIntProperty(PROP_PORT, 8443);
			UserMainLocal user = customerUserEntity.find(customerUserId);
			DomainLocal domain = user.getDomain();
			appPortals.addAll(appPortal.getAppPortals(domain.getId(), port));
			// Stored last, so a failed lookup does not switch the target customer.
			this.customerUserId = customerUserId;
		} catch (KnownException | RuntimeException e) {
			LOG.error(e);
			jsfMessages.addError(e);
		}
	}

	public void impersonate(AppPortalItem appPortal) {
		LOG.entering(Level.INFO, "impersonate", appPortal);
		try {
			// Checked before anything else, so a user without the role triggers no lookup or
			// ticket.
			if (!loggedInUser.hasRole("Support"))
				throw new KnownException(MSG_NOT_AUTHORIZED_TO_IMPERSONATE);

			// Two hosts under the same registrable domain pass this check. A mismatch would mean
			// the cookie set below could not reach the portal.
			String appPortalTopDomain = getUrlTopDomain(appPortal.getHostName());
			String satHostTopDomain = getUrlTopDomain(httpRequest.getServerName());
			if (!Objects.equals(appPortalTopDomain, satHostTopDomain))
				throw KnownException.createFmt(MSG_INCONSISTENT_TOP_DOMAIN, appPortalTopDomain, satHostTopDomain);

			UserMainLocal user = customerUserEntity.find(customerUserId);
			// Throws when access is currently refused or the provider's version is at or below the
			// cutoff.
			checkIfImpersonateFeatureIsEnabled(user.getDomain());

			String customerUserName = user.getName();
			// The ticket is issued for the customer's name and records the support user's id as
			// the launcher.
			String ticket = userLaunch.createTicket(customerUserName, loggedInUser.getUserId(), "AppPortal",
				UserLaunchUtils.Type.UserLogin, true);

			// The cookie is scoped to the shared top domain so that the portal host receives it.
			httpResponse.addCookie(createTicketCookie(ticket, appPortalTopDomain));

			// sendTicketInUrl defaults to true. When it is false, only the cookie carries the
			// ticket.
			String autoLoginUrl = appPortal.getAutoLoginUrl(customerUserName,
				config.getBooleanProperty("sendTicketInUrl", true) ? ticket : null);

			facesContext.getExternalContext().redirect(autoLoginUrl);
		} catch (UserLaunchException | IOException | RuntimeException | KnownException e) {
			LOG.error(e);
			jsfMessages.addError(e);
		}
	}

	private static String getUrlTopDomain (String hostName) {
		// Returns the domain one label below the public suffix. It throws IllegalArgumentException
		// for an invalid host, or IllegalStateException when the host is under no registry suffix;
		// impersonate catches both as RuntimeException.
		return InternetDomainName.from(hostName).topDomainUnderRegistrySuffix().toString();
	}

	private static Cookie createTicketCookie (String value, String internetDomain) {
		Cookie cookie = new Cookie("f9-appportal-autologin-ticket", value);
		cookie.setDomain(internetDomain);
		// HttpOnly keeps the ticket out of page scripts, and Secure restricts it to HTTPS
		// requests.
		cookie.setHttpOnly(true);
		cookie.setSecure(true);
		return cookie;
	}

	/**
	 * The transaction and session context close in reverse order whether the check passes or
	 * throws.
	 */
	private void checkIfImpersonateFeatureIsEnabled (DomainLocal domain) throws KnownException {

		try (
				Transaction tx = transactionManager.beginJoinableTransaction();
				SessionContext ctx = sessionContextFactory.create(domain.getId())
		) {
			SatDomainSettings domainSettings = ctx.load(SatDomainSettings.class, domain.getId());
			// The check uses the current time, so its result can change between calls.
			if (!domainSettings.getFive9AccessSettings().isAccessAllowed(System.currentTimeMillis()))
				throw KnownException.createFmt(MSG_IMPERSONATE_IS_PROHIBITED, domain.getPartition().getName());

			String disableForVersion = config.getStringProperty(PROP_DISABLE_FOR_VERSION, null);
			if (disableForVersion != null) {
				// Needs the domain to have a partition with a provider. A version equal to or
				// older than the cutoff blocks impersonation.
				SoftwareVerison version = new SoftwareVerison(domain.getPartition().getProvider().getSoftwareVersion());
				if (version.IsOlderOrEqualsTo (new SoftwareVerison(disableForVersion)))
					throw KnownException.createFmt(MSG_11_5_CUSTOMER_IMPERSONATE_IS_PROHIBITED, disableForVersion);
			}
		}
	}
}
