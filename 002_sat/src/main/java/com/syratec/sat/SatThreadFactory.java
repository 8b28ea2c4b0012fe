/*
 * Holds one application-wide thread factory created under the name "SAT", hands out child
 * factories by thread-group name, and dumps that factory's thread group as JSON. The dump walks
 * the group tree by recursion through toJson. Each group's JSON lists its direct threads and its
 * subgroups. Its threadsCount sums the threads of the whole subtree.
 */
package com.syratec.sat;

import com.syratec.concurrent.F9ThreadFactory;
import com.syratec.concurrent.F9ThreadFactoryFactory;
import com.syratec.sat.internals.IDumpState;
import com.syratec.sat.internals.SatInternalsUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

@Name("satThreadFactory")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class SatThreadFactory implements IDumpState {

	/**
	 * Created once per instance, and this component is application-scoped, so newThreadFactory and
	 * dumpState both work from this single factory.
	 */
	private final F9ThreadFactory threadFactory = F9ThreadFactoryFactory.newThreadFactory("SAT");

	public F9ThreadFactory newThreadFactory(String threadGroupName) {
		return threadFactory.newThreadFactory(threadGroupName);
	}

	@Override
	public JSONObject dumpState() throws JSONException {
		return toJson(threadFactory.getThreadGroup(), new AtomicInteger());
	}

	private static JSONObject toJson(ThreadGroup threadGroup,
			AtomicInteger threadsCountAccumulator) throws JSONException {
		// Resets the caller's accumulator on entry, so any earlier value is discarded. Each
		// subgroup gets its own fresh accumulator, whose total is added below.
		threadsCountAccumulator.set(0);
		JSONObject json = new JSONObject();
		json.put("dumpTimestamp", System.currentTimeMillis());
		json.put("name", threadGroup.getName());
		json.put("isDaemon", threadGroup.isDaemon());
		json.put("isDestroyed", threadGroup.isDestroyed());

		// activeCount is only an estimate and includes threads of subgroups, so the array may be
		// longer than needed. Only the first threadsCount slots, filled by the non-recursive
		// enumerate, are read.
		Thread[] threads = new Thread[threadGroup.activeCount()];
		int threadsCount = threadGroup.enumerate(threads, false);

		Collection<JSONObject> threadsJson = new ArrayList<>();
		for (int i = 0; i < threadsCount; i++) {
			threadsJson.add(SatInternalsUtils.toJson(threads[i]));
		}
		json.put("threads", threadsJson);

		ThreadGroup[] threadGroups = new ThreadGroup[threadGroup.activeGroupCount()];
		int threadGroupsCount = threadGroup.enumerate(threadGroups, false);

		Collection<JSONObject> threadGroupsJson = new ArrayList<>();
		for (int i = 0; i < threadGroupsCount; i++) {
			AtomicInteger threadsCountLocalAccumulator = new AtomicInteger();
			threadGroupsJson.add(toJson(threadGroups[i], threadsCountLocalAccumulator));
			threadsCountAccumulator.addAndGet(threadsCountLocalAccumulator.get());
		}
		json.put("threadGroups", threadGroupsJson);

		// Direct threads are added after the subgroup totals. For example, a group with 2 own
		// threads and one subgroup holding 3 threads reports threadsCount 5.
		threadsCountAccumulator.addAndGet(threadsCount);
		json.put("threadsCount", threadsCountAccumulator.get());
		return json;
	}

}
