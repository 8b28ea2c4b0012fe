/*
 * Serves host-name suggestions for domain hosts, optionally limited to one provider. The
 * application-scoped factory holds the injected homes, the transaction manager and a cached result
 * limit. Each getSuggestion call wraps them with a provider id in a new HostSuggestion.
 * getSuggestions runs a prefix query on host names, then one query for maintenance groups whose
 * core host is among the hits. It returns the hosts sorted by name, each flagged primary when no
 * such group points at it.
 */
package com.syratec.sat.host;

import com.syratec.cc.conf.CachedValue;
import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainHostLocalHome;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLUtils;
import com.syratec.sat.TransactionManager;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.ejb.FinderException;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("coreHostSuggestion")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class HostSuggestionFactory {

	/**
	 * Used when the hostSuggestionsLimit property is absent; it caps how many domain hosts one
	 * suggestion query returns.
	 */
	private final static int DEFAULT_HOST_SUGGESTIONS_LIMIT = 64;
	private final static long CONFIG_CACHE_TTL_MSEC = TimeUnit.MINUTES.toMillis(1);

	@In
	private DomainHostLocalHome domainHostHome;
	@In
	private MaintenanceGroupLocalHome maintenanceGroupHome;
	@In
	private TransactionManager transactionManager;

	/**
	 * The configured limit is cached with a one-minute lifetime and shared by every HostSuggestion
	 * this factory creates.
	 */
	private final CachedValue<Integer> hostSuggestionsLimit = new CachedValue<>(CONFIG_CACHE_TTL_MSEC,
			() -> new VccConfig("com.syratec.sat.host.HostSuggestionFactory")
					.getIntProperty("hostSuggestionsLimit", DEFAULT_HOST_SUGGESTIONS_LIMIT));

	public String getItemsSeparator() {
		return ITEMS_SEPARATOR;
	}
	public final static String ITEMS_SEPARATOR = ";";

	public HostSuggestion getSuggestion() {
		return getSuggestion(null);
	}

	/**
	 * A null providerId leaves out the provider condition, so hosts of all providers match.
	 */
	public HostSuggestion getSuggestion(Long providerId) {
		return new HostSuggestion(providerId, domainHostHome, maintenanceGroupHome, transactionManager, hostSuggestionsLimit);
	}

	public final static class HostSuggestion {

		private final static Logger LOG = new Logger(HostSuggestion.class);
		private final CachedValue<Integer> hostSuggestionsLimit;
		private final Long providerId;
		private final DomainHostLocalHome domainHostHome;
		private final MaintenanceGroupLocalHome maintenanceGroupHome;
		private final TransactionManager transactionManager;

		public HostSuggestion(Long providerId, DomainHostLocalHome domainHostHome,
				MaintenanceGroupLocalHome maintenanceGroupHome, TransactionManager transactionManager,
				CachedValue<Integer> hostSuggestionsLimit) {
			this.providerId = providerId;
			this.domainHostHome = domainHostHome;
			this.maintenanceGroupHome = maintenanceGroupHome;
			this.transactionManager = transactionManager;
			this.hostSuggestionsLimit = hostSuggestionsLimit;
		}

		public List<HostItem> getSuggestions(Object selector) {
			LOG.entering("getSuggestions", selector, providerId);
			// The selector must be a String or null, because the cast fails for anything else. A
			// trimmed " core " becomes "core%", a prefix match, while input already ending in % is
			// left as is.
			String name = StrUtils.nullTrimStr((String)selector);
			if (name != null && !name.endsWith("%")) {
				name += "%";
			}

			QLBuilder qlb = new QLBuilder();
			qlb.addCaseInsensitiveLikeCondition("dh.host.name", name);
			if (providerId != null) {
				qlb.addEqualsCondition("dh.host.provider.id", providerId);
			}
			// The row limit is applied inside the query rather than by trimming the result.
			String query = QLUtils.getSelectQuery("DomainHost", "dh",
					qlb.getQLCondition(), null, null, hostSuggestionsLimit.get(), false);

			try(Transaction tx = transactionManager.beginJoinableTransaction()) {
				Collection<DomainHostLocal> hosts = domainHostHome.executeQL(query, qlb.getParamsArray());

				// With no hosts found, the maintenance-group lookup is skipped.
				if (hosts.isEmpty()) {
					return Collections.emptyList();
				}

				QLBuilder maintenanceGroupQueryBuilder = new QLBuilder();
				// One query covers all found hosts and collects the ids of those that are the
				// maintenance core host of some group.
				maintenanceGroupQueryBuilder.addEqualsToAnyCondition("mg.maintenanceCoreHost.id",
						hosts.stream().map(DomainHostLocal::getId).collect(Collectors.toList()));
				String mgQuery = QLUtils.getSelectQuery("MaintenanceGroup", "mg", maintenanceGroupQueryBuilder.getQLCondition());
				Collection<MaintenanceGroupLocal> mgList = maintenanceGroupHome.executeQL(mgQuery, maintenanceGroupQueryBuilder.getParamsArray());
				Set<Long> existingMgs = mgList.stream()
						.map(mg -> mg.getMaintenanceCoreHost().getId())
						.collect(Collectors.toSet());

				// A host is primary only when no maintenance group names it as core host. Results
				// are ordered by host name, not by query order.
				return hosts.stream()
						.map(host -> new HostItem(host.getHost().getName(), !existingMgs.contains(host.getId())))
						.sorted(Comparator.comparing(HostItem::getName))
						.collect(Collectors.toList());
			} catch (FinderException ex) {
				// A failed lookup is logged and returned as no suggestions instead of being
				// thrown.
				LOG.warn(ex);
				return Collections.emptyList();
			}
		}
	}

	@Getter
	@AllArgsConstructor
	public final static class HostItem {
		private final String name;
		private final boolean isPrimary;
	}
}
