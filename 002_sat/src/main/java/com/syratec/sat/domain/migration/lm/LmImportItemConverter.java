/*
 * Turns parsed import rows into LmItem objects by resolving each row's item id and target host and
 * farm names against the database, all inside one joinable transaction. convert first rejects
 * duplicate ids, then runs one bulk query per kind of reference (domains, PDC hosts, BDC hosts,
 * PDC farms, BDC farms) and fails with a KnownException listing any name not found. It then builds
 * an LmItem per row from the lookup maps. Finally refreshHosts swaps each target host for the
 * primary core host of the maintenance group that host belongs to.
 */
package com.syratec.sat.domain.migration.lm;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.FarmLocalHome;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.ql.QLUtils;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.exceptions.InternalErrorRuntimeException;
import com.syratec.util.StrUtils;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("lmImportItemConverter")
@AutoCreate
public class LmImportItemConverter {

	private static final String MSG_DUPLICATED_ID = "Duplicated %s id: %s";
	private static final String MSG_NOT_FOUND_ENTITIES = "The following %s don't exist: %s";
    /**
     * Each call yields a fresh builder, so conditions from one query never leak into the next.
     */
    private Supplier<QLBuilder> qlBuilderFactory = QLBuilder::new;
    @In
    private FarmLocalHome farmHome;
    @In
    private HostLocalHome hostHome;
    @In
    private DomainLocalHome domainHome;
    @In
    private MaintenanceGroupLocalHome maintenanceGroupHome;
    @In
    private TransactionManager transactionManager;
    /**
     * Builds the result objects; its argument order matches LmItem's all-args constructor.
     */
    private ILmItemFactory lmItemFactory = LmItem::new;


	/**
	 * When isDomainIds is true, row ids are numeric domain ids; otherwise they are account numbers
	 * resolved through each domain's partition. Lookup failures surface as KnownException; a
	 * FinderException becomes an InternalErrorRuntimeException.
	 */
	public Collection<LmItem> convert(Collection<LmImportItem> items, boolean isDomainIds) throws KnownException {
		Collection<LmItem> result = new ArrayList<>();
		// The try-with-resources closes the transaction on both the normal and the exceptional
		// exit.
		try (Transaction t = transactionManager.beginJoinableTransaction()) {
			Set<String> itemIds = new HashSet<>();
			for (LmImportItem item : items) {
				String id = item.getId();
				// Set.add returns false for a repeat, so the second occurrence of an id stops the
				// whole import before any query runs.
				if (!itemIds.add(id)) {
					throw KnownException.createFmt(MSG_DUPLICATED_ID, isDomainIds ? "Domain" : "Account", id);
				}
			}
			final Map<String, NamedLongIdValue> itemsMap;
			if (isDomainIds) {
				// Long.valueOf throws NumberFormatException on a non-numeric id. The key extractor
				// turns the parsed id back into a string, so a row id "007" becomes key "7" and is
				// then reported as missing.
				final Set<Long> domainIds = itemIds.stream().map(Long::valueOf).collect(Collectors.toSet());
				itemsMap = queryItems(domainHome, "Domain", "d", "d.id", domainIds,
						domain -> String.valueOf(((DomainLocal) domain).getId()));
			} else {
				// Keys are account numbers. If two domains share an account number,
				// Collectors.toMap throws IllegalStateException on the repeated key.
				itemsMap = queryItems(domainHome, "Domain", "d", "d.partition.account.num", itemIds,
						domain -> ((DomainLocal) domain).getPartition().getAccount().getNum());
			}
			// Runs before the target lookups, so unknown items are reported ahead of any unknown
			// host or farm.
			checkMissedIds(itemIds, itemsMap.keySet(), isDomainIds ? "Domains" : "Accounts");
			// Null names are dropped, so a blank target column needs no match in the database;
			// only names actually given must exist.
			final Set<String> targetPDCHostNames = items.stream().map(LmImportItem::getTargetPDCHostName)
				.filter(Objects::nonNull)
				.collect(Collectors.toSet());
			Map<String, NamedLongIdValue> targetPDCHosts = queryItems(hostHome, "Host", "h", "h.name", targetPDCHostNames, HostLocal::getName);
			checkMissedIds(targetPDCHostNames, targetPDCHosts.keySet(), "Target PDC Hosts");

			final Set<String> targetBDCHostNames = items.stream()
				.map(LmImportItem::getTargetBDCHostName)
				.filter(Objects::nonNull)
				.collect(Collectors.toSet());
			Map<String, NamedLongIdValue> targetBDCHosts = queryItems(hostHome, "Host", "h", "h.name", targetBDCHostNames, HostLocal::getName);
			checkMissedIds(targetBDCHostNames, targetBDCHosts.keySet(), "Target BDC Hosts");

			final Set<String> targetPDCFarmNames = items.stream()
				.map(LmImportItem::getTargetPDCFarmName)
				.filter(Objects::nonNull)
				.collect(Collectors.toSet());
			Map<String, NamedLongIdValue> targetPDCFarms = queryItems(farmHome, "Farm", "f", "f.name", targetPDCFarmNames, FarmLocal::getName);
			checkMissedIds(targetPDCFarmNames, targetPDCFarms.keySet(), "Target PDC Farms");

			final Set<String> targetBDCFarmNames = items.stream()
				.map(LmImportItem::getTargetBDCFarmName)
				.filter(Objects::nonNull)
				.collect(Collectors.toSet());
			Map<String, NamedLongIdValue> targetBDCFarms = queryItems(farmHome, "Farm", "f", "f.name", targetBDCFarmNames, FarmLocal::getName);
			checkMissedIds(targetBDCFarmNames, targetBDCFarms.keySet(), "Target BDC Farms");

			// Every lookup key was checked above, so each non-null name resolves to a value. The
			// item key always resolves because ids are unique and all were found.
			items.stream()
				.forEach(importItem ->
					result.add(lmItemFactory.create(
						itemsMap.get(importItem.getId()),
						targetPDCHosts.get(importItem.getTargetPDCHostName()),
						targetBDCHosts.get(importItem.getTargetBDCHostName()),
						targetPDCFarms.get(importItem.getTargetPDCFarmName()),
						targetBDCFarms.get(importItem.getTargetBDCFarmName())
					)
				));
			// Runs after all items are built, so a single maintenance-group query covers every
			// target host.
			refreshHosts(result);
		} catch (FinderException e) {
			// Only FinderException is wrapped; a KnownException from the checks above passes
			// through to the caller unchanged.
			throw new InternalErrorRuntimeException(e);
		}
		return result;
    }

	/**
	 * Collects the names of every non-null PDC and BDC target across all items, loads the matching
	 * maintenance groups, and rewrites each item's targets in place.
	 */
	public void refreshHosts(Collection<LmItem> items) throws FinderException {
		final Set<String> hostNames = items.stream()
			.flatMap(item -> Stream.of(item.getTargetPDCHost(), item.getTargetBDCHost()))
			.filter(Objects::nonNull)
			.map(NamedObject::getName)
			.collect(Collectors.toSet());
		final Map<String, MaintenanceGroupLocal> hostToMaintenanceGroup = getMaintenanceGroupsByHostNames(hostNames);
		items.stream()
			.forEach(item -> updateHosts(item, hostToMaintenanceGroup));
	}

	/**
	 * Replaces a target only when its host name maps to a group. A host outside any group keeps
	 * its current value, and a null target stays null.
	 */
	private static void updateHosts(LmItem item, Map<String, MaintenanceGroupLocal> hostToMaintenanceGroup) {
		if (item.getTargetPDCHost() != null) {
			getTargetHost(hostToMaintenanceGroup, item.getTargetPDCHost().getName())
					.ifPresent(item::setTargetPDCHost);
		}
		if (item.getTargetBDCHost() != null) {
			getTargetHost(hostToMaintenanceGroup, item.getTargetBDCHost().getName())
					.ifPresent(item::setTargetBDCHost);
		}
	}

	/**
	 * Example: if host "h2" is the maintenance core host of a group whose primary core host is
	 * "h1", the target becomes "h1". If "h1" is itself the target, it maps to the same group and
	 * stays "h1".
	 */
	private static Optional<NamedLongIdValue> getTargetHost(Map<String,
		MaintenanceGroupLocal> hostToMaintenanceGroup, String targetHostName) {
		final MaintenanceGroupLocal maintenanceGroup = hostToMaintenanceGroup.get(targetHostName);
		return Optional.ofNullable(maintenanceGroup)
			.map(mg -> NamedLongIdValue.create(mg.getPrimaryCoreHost().getHost()));
	}

	/**
	 * Fetches every entity whose qlValue path equals one of the given values and keys each one by
	 * keyExtractor. Keys must be unique, because Collectors.toMap throws IllegalStateException on
	 * a repeat.
	 */
	private <T extends EJBLocalObject & NamedObject> Map<String, NamedLongIdValue> queryItems(
			QLExecutor executor, String beanName, String objectValueName, String qlValue,
			Set<?> values, Function<T, String> keyExtractor) throws FinderException {
		final QLCondition qlCondition = createQL(qlValue, values);
		final String query = QLUtils.getSelectQuery(beanName, objectValueName, qlCondition, null, null, null, true);
		@SuppressWarnings("unchecked")
		Collection<T> items = (Collection<T>)executeQL(executor, query, qlCondition);
		return items.stream()
			.collect(Collectors.toMap(keyExtractor::apply, NamedLongIdValue::create));
	}

	/**
	 * Maps each host name to its group, whether the host is the group's primary core host or its
	 * maintenance core host.
	 */
	private Map<String, MaintenanceGroupLocal> getMaintenanceGroupsByHostNames(Set<String> hostNames)
			throws FinderException {
		QLBuilder ql = qlBuilderFactory.get();
		ql.addEqualsToAnyCondition("mg.primaryCoreHost.host.name", hostNames);
		ql.addEqualsToAnyCondition("mg.maintenanceCoreHost.host.name", hostNames);
		final QLCondition qlCondition = ql.getQLCondition();
		final String query = QLUtils.getSelectQuery("MaintenanceGroup", "mg", qlCondition, null, null, null, true);
		@SuppressWarnings("unchecked")
		Collection<MaintenanceGroupLocal> maintenanceGroups =
				(Collection<MaintenanceGroupLocal>)executeQL(maintenanceGroupHome, query, qlCondition);
		final Map<String, MaintenanceGroupLocal> primaryHostToMaintenanceGroup = maintenanceGroups.stream()
				.collect(Collectors.toMap(mg -> mg.getPrimaryCoreHost().getHost().getName(), Function.identity()));
		final Map<String, MaintenanceGroupLocal> maintenanceHostToMaintenanceGroup = maintenanceGroups.stream()
				.collect(Collectors.toMap(mg -> mg.getMaintenanceCoreHost().getHost().getName(), Function.identity()));
		final Stream<Map.Entry<String, MaintenanceGroupLocal>> combined =
				Stream.concat(primaryHostToMaintenanceGroup.entrySet().stream(),
						maintenanceHostToMaintenanceGroup.entrySet().stream());
		// Merges both maps with a plain toMap. Any name that appears as a key in both streams
		// raises IllegalStateException.
		return combined.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
	}

	/**
	 * Builds an equals-any condition on one path, using a fresh builder from qlBuilderFactory.
	 */
	private QLCondition createQL(String qlValue, Collection<?> ids) {
        QLBuilder ql = qlBuilderFactory.get();
		ql.addEqualsToAnyCondition(qlValue, ids);
		return ql.getQLCondition();
	}

	/**
	 * The condition's parameters are passed positionally in list order to the executor.
	 */
	private static Collection<?> executeQL(QLExecutor executor, String query, QLCondition qlCondition)
			throws FinderException {
		return executor.executeQL(query, qlCondition.getParams().toArray());
	}

	/**
	 * Sets.difference gives the imported names that have no database match. They are joined with
	 * commas, and the "..." and 200 arguments are handed to StrUtils.join.
	 */
	private static void checkMissedIds(Set<String> importedItems, Set<String> dbItems, String entityName) throws KnownException {
		final Set<String> dif = Sets.difference(importedItems, dbItems);
		if (!dif.isEmpty()) {
			throw KnownException.createFmt(MSG_NOT_FOUND_ENTITIES, entityName,
					StrUtils.join(dif.iterator(), ",", "...", 200));
		}
	}

	/**
	 * Receives the five resolved values in row order: item, PDC host, BDC host, PDC farm, BDC
	 * farm.
	 */
	interface ILmItemFactory {
        LmItem create(NamedIdObject<Long> item, NamedIdObject<Long> targetPDCHost, NamedIdObject<Long> targetBDCHost, NamedIdObject<Long> targetPDCFarm, NamedIdObject<Long> targetBDCFarm);
    }
}
