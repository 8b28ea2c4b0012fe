package com.syratec.sat.domain;

import com.syratec.inf.RemoteUtils;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.jms.JmsProvider;
import com.syratec.sat.internals.IJson;
import com.syratec.sat.internals.SatInternalsUtils;
import com.syratec.util.FieldAppender;
import com.syratec.util.Logger;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

/**
 * Class is used to notify JMS host about changes in durable JMS subscription list
 */
final class JmsHostConnector implements IJson {

	/**
	 * Logger shared by the connector and its updater thread.
	 */
	private static final Logger LOG = new Logger(JmsHostConnector.class);

	private final String jmsHostName;
	private final ThreadFactory threadFactory;
	private final Lock lock = new ReentrantLock();
	private final Condition condition = lock.newCondition();
	private final LastUpdateInfo lastUpdateInfo = new LastUpdateInfo();
	/**
	 * At most one updater thread exists at a time. The field is set and cleared only under lock,
	 * and null means the next request must start a new thread.
	 */
	private Thread jmsHostThread;
	/**
	 * Pending-request flag. Several requests made before the worker wakes collapse into one
	 * notification.
	 */
	private boolean needUpdate;

	/**
	 * @param jmsHostName JMS host name
	 * @param threadFactory thread factory used for creating new threads
	 */
	public JmsHostConnector(String jmsHostName, ThreadFactory threadFactory) {
		this.jmsHostName = jmsHostName;
		this.threadFactory = threadFactory;
	}

	/**
	 * Called when JMS host should be notified about changes in durable JMS configuration
	 */
	public void disableDurableJms() {

		// plan JMS host refresh in separate thread
		lock.lock();
		try {

			// create and start new thread if it is neccessary
			if (jmsHostThread == null) {
				jmsHostThread = threadFactory.newThread(new DurableJmsUpdater());
				jmsHostThread.start();
			}

			// The new thread cannot read the flag until this method releases the lock, so setting
			// it after start still reaches it. The signal only wakes a worker that is already
			// waiting.
			needUpdate = true;
			condition.signal();

		} finally {
			lock.unlock();
		}
	}

	@Override
	public String toString() {
		return FieldAppender.objectToString(this);
	}

	@Override
	public JSONObject toJson() throws JSONException {

		JSONObject json = new JSONObject();
		json.put("jmsHostName", jmsHostName);
		json.put("threadFactory", threadFactory);
		json.put("lock", lock);
		json.put("condition", condition);
		// Read without the lock, so this value is only a snapshot.
		json.put("needUpdate", needUpdate);
		json.put("jmsHostThread", SatInternalsUtils.toJson(jmsHostThread));
		json.put("lastUpdateInfo", lastUpdateInfo.toJson());
		return json;
	}

	/**
	 * Inner class that provides details on latest attempt of update
	 */
	private final class LastUpdateInfo {

		private long timestamp;
		private Exception error;

		/**
		 * Called for every attempt; a null error marks success. Synchronized because the updater
		 * thread writes and toJson reads from other threads.
		 */
		public synchronized void update(Exception error) {
			this.timestamp = System.currentTimeMillis();
			this.error = error;
		}

		public synchronized JSONObject toJson() throws JSONException {

			JSONObject json = new JSONObject();
			json.put("timestamp", timestamp);
			json.put("error", SatInternalsUtils.toJson(error));
			return json;
		}
	}

	/**
	 * Inner class implements thread used for updating
	 */
	private final class DurableJmsUpdater implements Runnable {

		@Override
		public void run() {

			try {
				process();
			} finally {

				// on exit clear link to this thread
				lock.lock();
				// Clearing under the lock lets the next disableDurableJms call start a fresh
				// thread after this one ends, by interrupt or by an unchecked error.
				jmsHostThread = null;
				lock.unlock();
			}
		}

		private void process() {
			for (;;) {
				// An interrupt that arrives during the remote call is seen here, before waiting
				// again.
				if (Thread.currentThread().isInterrupted()) {
					break;
				}

				lock.lock();
				try {

					// wait for signal that should be processed
					while (!needUpdate) {
						// The loop covers spurious wakeups; await releases the lock while waiting.
						condition.await();
					}
					// Cleared before the remote call and outside the lock, so a request made
					// during the call sets it again and causes one more notification.
					needUpdate = false;

				} catch (InterruptedException e) {
					LOG.info("thread interrupted", e);
					// stop thread execution
					break;

				} finally {
					lock.unlock();
				}

				// notify JMS host
				try {
					// The lambda calls nothing on the service and returns null.
					RemoteUtils.remoteCall(jmsHostName, "five9:service=JMS", JmsProvider.class, service -> null);
					LOG.info("jms host " + JmsHostConnector.this.jmsHostName + " is notified about changes in durable subscriptions");
					JmsHostConnector.this.lastUpdateInfo.update(null);

				} catch (KnownException | RuntimeException e) {
					// Failures are recorded and the loop keeps running. The failed notification is
					// not retried until another request arrives.
					LOG.error(e);
					JmsHostConnector.this.lastUpdateInfo.update(e);
				}
			}
		}
	}
}
