/*
 * Application-scoped Seam component that owns one thread pool for running partition tasks in the
 * background. Seam creates it on first use, and create() builds the pool from configuration before
 * any call to execute(). destroy() stops the pool when the component ends, and finalize() stops it
 * again if the instance is garbage-collected. dumpState() reports the pool's state as JSON.
 */
package com.syratec.sat.partition;

import com.syratec.sat.AdvancedThreadPool;
import com.syratec.sat.SatThreadFactory;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.internals.IDumpState;
import com.syratec.util.Logger;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

/**
 * Holds the thread pool used to execute partition tasks asynchronously
 */
@Name("partitionManager")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class PartitionManager implements IDumpState {
	private static final Logger LOG = new Logger(PartitionManager.class);
	private static final String PROPERTY_ROOT = "com.syratec.sat.partition.PartitionManager";

	/**
	 * Stays null until create() runs. execute(), dumpState(), destroy() and finalize() all use it,
	 * so none of them can run before create().
	 */
	private AdvancedThreadPool executor;

	@In private SatThreadFactory satThreadFactory;

	@Create
	public void create() {
		LOG.entering(Level.INFO, "create"); // NOSONAR

		// Each size is read from configuration and falls back to 10 and 5 when unset. Threads come
		// from the injected factory under the name "PartitionManager".
		executor = new AdvancedThreadPool(
				getIntProperty("EXECUTOR_MAX_POOL_SIZE", 10),
				getIntProperty("THREAD_KEEP_ALIVE_SEC", 5),
				satThreadFactory.newThreadFactory("PartitionManager"));
	}

	@Destroy
	public void destroy() {
		LOG.entering(Level.INFO, "destroy"); // NOSONAR
		// Stops the pool when Seam ends the application scope.
		executor.shutdownNow();
	}

	@Override
	protected void finalize() throws Throwable {
		LOG.entering(Level.INFO, "finalize"); // NOSONAR
		// Stops the pool again when the instance is garbage-collected, covering a run where
		// destroy() was never called.
		executor.shutdownNow();
	}

	public void execute(final Runnable task) {
		LOG.entering(Level.INFO, "execute", task);
		// Logs the pool's state before the task is queued, so the log shows the load the task
		// arrived into.
		executor.logState();
		executor.execute(task);
	}

	@Override
	public JSONObject dumpState() throws JSONException {
		LOG.entering(Level.INFO, "dumpState");
		JSONObject json = new JSONObject();
		json.put("dumpTimestamp", System.currentTimeMillis());
		json.put("executor", executor.toJson());
		return json;
	}

	private static int getIntProperty(final String propertyName, final int defaultValue) {
		LOG.entering(Level.INFO, "getIntProperty", propertyName, defaultValue);

		// Builds the key from the class root, so "EXECUTOR_MAX_POOL_SIZE" becomes
		// "com.syratec.sat.partition.PartitionManager.EXECUTOR_MAX_POOL_SIZE".
		int value = LocalHomes.getVccConfigHome(true)
				.getIntValue(PROPERTY_ROOT + "." + propertyName, defaultValue);
		
		return LOG.exitAndReturn(Level.INFO, "getIntProperty", value);
	}
}
