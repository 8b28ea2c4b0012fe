/*
 * Page-scoped Seam component behind a geo lookup screen: the page sets a lookup type, a key and a
 * dataset id, then calls lookup(), which fills three result lists read back through getters. The
 * lookup type supplies key validation, the rules finder and the correction search, so this bean
 * only runs the sequence and collects results. Finder queries run on one statement from an
 * application connection opened inside a joinable transaction. Failures are logged and turned into
 * JSF error messages rather than thrown to the page.
 */
package com.syratec.sat.geodataset.lookup;

import com.syratec.cc.geo.search.interfaces.GeoRulesFinder;
import com.syratec.cc.geo.search.interfaces.GeoRulesFinder.Rule;
import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.GeoDatasetLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.DbConnectionFactory;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.LoggedProxyFactory;
import com.syratec.util.Logger;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("geoDatasetLookupBean")
@Scope(ScopeType.PAGE)
public class GeoDatasetLookupBean {
	private static final Logger LOG = new Logger(GeoDatasetLookupBean.class);
	@In private TransactionManager transactionManager;
    @In private DbConnectionFactory dbConnection;
	@In private IFacesMessages jsfMessages;

	private GeoDatasetLookupType lookupType = GeoDatasetLookupType.TZ_BY_PHONE;
	private String key;
	private Long datasetId;

	/**
	 * Results of the most recent lookup. They are null before the first call and are cleared at
	 * the start of each call, so a failed run leaves null or partly filled lists rather than
	 * results from an earlier key.
	 */
	private List<Rule> dialerRules;
	private List<DatasetRule> datasetRules;
	private List<CorrectionRule> correctionRules;

	public GeoDatasetLookupType getLookupType() {
		return lookupType;
	}
	public void setLookupType(GeoDatasetLookupType lookupType) {
		this.lookupType = lookupType;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public Long getDatasetId() {
		return datasetId;
	}
	public void setDatasetId(Long datasetId) {
		this.datasetId = datasetId;
	}

	public List<Rule> getDialerRules() {
		return dialerRules;
	}
	public List<DatasetRule> getDatasetRules() {
		return datasetRules;
	}
	public List<CorrectionRule> getCorrectionRules() {
		return correctionRules;
	}
	
	/**
	 * Options for the type selector, pairing each enum constant with its display name, such as
	 * "Time Zone by Phone Prefix".
	 */
	public List<NamedIdObject<GeoDatasetLookupType>> getAllLookupTypes() {
		return EnumSet.allOf(GeoDatasetLookupType.class).stream()
				.map(i -> NamedIdObject.Factory.create(i, i.getLookupName()))
				.collect(Collectors.toList());
	}

	public void lookup() {
		LOG.entering(Level.INFO, "lookup", new Object[] {lookupType, key, datasetId});
		// The connection and statement are opened inside the transaction, and every finder call
		// below uses that statement, so all queries must finish before these resources close.
		try (Transaction t = transactionManager.beginJoinableTransaction()) {
			try (Connection c = dbConnection.getAppConnection();
					Statement stmt = c.createStatement()) {
				dialerRules = null;
				datasetRules = null;
				correctionRules = null;
				// The trimmed key is written back to the field, so the page shows it without
				// spaces. The empty check runs before type-specific validation.
				key = key.trim();
				if (key.isEmpty()) {
					throw new KnownException("Key: Validation Error: Value is required.");
				}
				lookupType.validateKey(key);
				// The finder is wrapped in a logging proxy at INFO, so each finder call below is
				// logged.
				GeoRulesFinder finder = (GeoRulesFinder) LoggedProxyFactory.createLoggedProxy(
						lookupType.createGeoRulesFinder(key, datasetId, stmt), GeoRulesFinder.class, Level.INFO);
				Rule dialerRule = finder.findDialersView();
				// A missing dialer-view rule becomes an empty list, so the page can render it as a
				// table either way.
				dialerRules = dialerRule == null
						? Collections.emptyList()
						: Collections.singletonList(dialerRule);
				// The dataset is loaded once and shared by every DatasetRule built from this
				// lookup.
				GeoDatasetLocal dataset = EJBFinders.findGeoDatasetById(datasetId);
				datasetRules = new ArrayList<>();
				finder.findInDataset().forEach(i -> datasetRules.add(new DatasetRule(i, dataset)));
				correctionRules = new ArrayList<>();
				for (Rule rule : finder.findInCorrections()) {
					// Each correction rule's key is looked up in the correction table for the
					// current type; when nothing matches, the CorrectionRule holds a null
					// correction.
					correctionRules.add(new CorrectionRule(rule, lookupType.findCorrection(rule.getKey())));
				}
			}
		} catch (Exception e) {
			// Any exception ends up here, including validation KnownExceptions, and is logged and
			// shown as a page error; it is not rethrown.
			LOG.error(e);
			jsfMessages.addError(e);
		}
	}
}
