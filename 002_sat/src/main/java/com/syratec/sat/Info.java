/*
 * Application-scoped Seam component named "info" that reports runtime facts about this SAT
 * instance: current time, configured application, software version, the local host with its
 * provider and data center, and the local data centers. Host, provider and data center are each
 * looked up once through thisHostProvider and then kept in fields for the component's lifetime.
 * External lookups go through replaceable functional fields rather than direct static calls.
 * dumpState gathers a subset of these values into JSON for IDumpState.
 */
package com.syratec.sat;

import com.syratec.cc.Version;
import com.syratec.inf.interfaces.EJBUtils;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.logging.Application;
import com.syratec.sat.datacenter.DataCenterUtils;
import com.syratec.sat.internals.IDumpState;
import com.syratec.sat.internals.SatInternalsUtils;
import com.syratec.util.Logger;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.web.ServletContexts;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

@Name(Info.COMPONENT_NAME)
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class Info implements IDumpState {

	public static final String COMPONENT_NAME = "info";

	private static final Logger LOG = new Logger(Info.class);
	/**
	 * Set once when the class is initialized, so every dump reports the same startTime.
	 */
	private static final long START_TIME = System.currentTimeMillis();
	/**
	 * getApplication reaches the current servlet request through this supplier, so it depends on a
	 * request being available.
	 */
	private Supplier<ServletContexts> servletContextsFactory = ServletContexts::instance;

    private Function<Boolean, HostLocal> thisHostProvider = EJBUtils::getThisHostEx;
	private NamedIdObject<Long> thisHost;
	private NamedIdObject<Long> thisProvider;
	private NamedIdObject<Long> thisDataCenter;
    private Supplier<Set<Long>> localDataCenterIdsSupplier = EJBUtils::getLocalDataCentersIds;
    private Function<String, SoftwareVerison> softwareVerisonFactory = SoftwareVerison::new;

	public long getCurrentTime() {
		return System.currentTimeMillis();
	}

	public Application getApplication() {
		String param = servletContextsFactory.get().getRequest().getServletContext()
				.getInitParameter("sat.application");
		// An absent sat.application init parameter yields null rather than an Application value.
		return param == null ? null : Application.valueOf(param);
	}

	public String getSoftwareVersion() {
		return Version.VERSION_ID;
	}

	public boolean isStrictlyCompatibleWithSatVersion(String entitySoftwareVersion) {
		// Both strings are parsed with softwareVerisonFactory. The result is true when the
		// entity's version is older than or equal to this build's Version.VERSION_ID.
		SoftwareVerison satVersion = softwareVerisonFactory.apply(getSoftwareVersion());
		SoftwareVerison entityVersion = softwareVerisonFactory.apply(entitySoftwareVersion);
		return entityVersion.isStrictlyOlderOrEqualsTo(satVersion);
	}

    public NamedIdObject<Long> getThisHost() {
        // The value is cached after the first lookup, and later calls return the same object.
        if (thisHost == null) {
            thisHost = NamedLongIdValue.create(getThisHostLocal());
        }

        return thisHost;
    }

    public NamedIdObject<Long> getThisProvider() {
        if (thisProvider == null) {
            // Each cached getter does its own host lookup on its first call. Calling all three
            // therefore queries the host three times.
            thisProvider = NamedLongIdValue.create(getThisHostLocal().getProvider());
        }

        return thisProvider;
    }

    public NamedIdObject<Long> getThisDataCenter() {
        if (thisDataCenter == null) {
            thisDataCenter = NamedLongIdValue.create(getThisHostLocal().getProvider().getDataCenter());
        }

        return thisDataCenter;
    }

    private HostLocal getThisHostLocal() {
        // All three cached getters resolve the host through this call, which always passes true.
        return thisHostProvider.apply(true);
    }

	public String getLocalDataCentersList() {
		try {
			StringBuilder sb = new StringBuilder();
			List<NamedIdObject<Long>> dataCenters = DataCenterUtils.getLocalDataCenters();
			Collections.sort(dataCenters, NamedObjectComparator.getInstance());
			for (NamedObject dataCenter : dataCenters) {
				// The separator is added only once the builder is non-empty, so there is no
				// leading comma. Two centers X and Y yield "X", "Y" in comparator order, and an
				// empty list yields an empty string.
				sb.append(sb.length() > 0 ? ", " : "").append("\"").append(dataCenter.getName()).append("\"");
			}

			return sb.toString();
		} catch (RuntimeException e) {
			LOG.error(e);
			return "UNKNOWN";
		}
	}

    /**
     * Returns IDs of data centers those considered as local for this SAT instance.
     * @return data center IDs
     */
    public Set<Long> getLocalDataCentersIds() {
        // This is not cached, unlike the host getters. Every call goes back to the supplier.
        return localDataCenterIdsSupplier.get();
    }

	@Override
	public JSONObject dumpState() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("dumpTimestamp", System.currentTimeMillis());
		json.put("softwareVersion", getSoftwareVersion());
		json.put("thisHost", SatInternalsUtils.toJson(getThisHost()));
		json.put("application", getApplication());
		json.put("startTime", START_TIME);

		return json;
	}

}
