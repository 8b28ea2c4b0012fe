/*
 * Runs one geo dataset export for a UI panel. The constructor rejects datasets that are not ready.
 * performAction validates the ids through the definition, then starts the remote export with a
 * callback. The callback copies each returned stream into a temporary file and publishes the list
 * as download items, or records an error. download streams one file to the HTTP response. close,
 * reached through destroy or closeDownloadPanel, marks the action closed under the lock and
 * deletes the files already published. A closed action stops copying and does not publish later
 * results.
 */
package com.syratec.sat.geodataset;

import com.syratec.cc.geo.export.CallbackProxy;
import com.syratec.cc.geo.service.ExecutionStatus;
import com.syratec.cc.geo.service.GeoDataService;
import com.syratec.cc.geo.service.NonCachedGeoServiceLocator;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.seam.FacesMessages;
import com.syratec.util.LoggedProxyFactory;
import com.syratec.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import javax.faces.context.FacesContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Level;

public final class ExportGeoDatasetAction<T> implements ActionHandler {
	private static final Logger LOG = new Logger(ExportGeoDatasetAction.class);
	private static final String MSG_INCOMPLETED_STATUS = "Geo Datasets with incompleted status can't be exported";

	private final Set<Long> ids;
	private final ExportDatasetDefinition<T> definition;
	/**
	 * Holds the message of the last failure in the callback, or null. The UI reads it.
	 */
	private String error;
	/**
	 * Stays null until the callback publishes results, and close sets it back to null. Reads and
	 * writes that change it happen under the lock.
	 */
	private List<DatasetDownloadItem> downloadItems;
	/**
	 * Guards downloadItems, closed and waitingForResult, so that close and the callback's
	 * publishing do not interleave.
	 */
	private final Lock lock = new ReentrantLock();
	/**
	 * True from the start of the export until the callback finishes, the remote call fails, or the
	 * action is closed.
	 */
	private boolean waitingForResult;
	private boolean closed = false;

	public ExportGeoDatasetAction(Collection<GeoDatasetSearchItem> items, ExportDatasetDefinition<T> definition)
			throws KnownException {
		// Any dataset whose status is not ready rejects the whole selection before ids are
		// collected. Duplicate ids collapse in the set.
		if (items.stream().anyMatch(i -> !i.getStatus().isReady())) {
			throw new KnownException(MSG_INCOMPLETED_STATUS);
		}

		this.ids = items.stream().map(i -> i.getId()).collect(Collectors.toSet());
		this.definition = definition;
	}

	@Override
	public String getUiPanelId() {
		return "mpGeoDatasetExport";
	}

	public String getError() {
		return error;
	}

	public List<DatasetDownloadItem> getDownloadItems() {
		return downloadItems;
	}

	public boolean isClosed() {
		return closed;
	}

	public boolean isWaitingForResult() {
		return waitingForResult;
	}

	@Override
	public void performAction() throws KnownException {
		LOG.entering(Level.INFO, "performAction", new Object[] { ids });
		// Validation runs before waitingForResult is set, so a rejected selection never appears to
		// be waiting.
		definition.validate(ids);
		try {
			waitingForResult = true;
			// Every failure inside the callback is caught and stored in error rather than thrown.
			// This includes a bad status, mapping or copying errors, and ActionClosedException.
			// finally always clears the waiting flag.
			definition.performAction(ids, getGeoDataService(), CallbackProxy.wrap((status, result) -> {
				try {
					GeoDatasetUtils.checkStatus(status);
					// When no result is present, an empty collection still goes through
					// processResult, which publishes an empty list.
					processResult(status, result.isPresent() ? definition.mapResult(ids, result.get())
							: Collections.emptySet());
				} catch (Exception e1) {
					LOG.error(e1);
					error = e1.getMessage() != null ? e1.getMessage() : e1.getClass().getName();
				} finally {
					waitingForResult = false;
				}
			}));
		} catch (RemoteException e) {
			// The flag is reset here because the remote call itself failed, so the UI does not
			// keep waiting.
			waitingForResult = false;
			throw new ImportGeoDatasetServiceInaccesibleException(e);
		}
	}

	@Override
	public void destroy() {
		LOG.entering(Level.INFO, "destroy");
		close();
	}

	public void download(DatasetDownloadItem item) {
		LOG.entering(Level.INFO, "download", item);
		try {
			final FacesContext facesContext = FacesContext.getCurrentInstance();
			final HttpServletResponse response = (HttpServletResponse) facesContext
					.getExternalContext().getResponse();
			// Characters outside letters, digits, "." and "-" become "_". For example, "Geo
			// Dataset Difference (ids - 3, 7)" becomes "Geo_Dataset_Difference__ids_-_3__7_.xls".
			final String fileName = item.getName().replaceAll("[^a-zA-Z0-9.-]", "_") + ".xls";
			response.setContentType("application/vnd.ms-excel");
			response.addHeader("Content-disposition", "attachment; filename=\"" + fileName + "\"");
			try (final ServletOutputStream os = response.getOutputStream();
					final InputStream in = new FileInputStream(item.getFile())) {
				IOUtils.copy(in, os);
			}
			// Marks the response as finished so JSF renders no page after the file bytes. A
			// failure anywhere above is logged and shown as a faces message instead.
			facesContext.responseComplete();
		} catch (Exception e) {
			LOG.error(e);
			FacesMessages.addError(e);
		}
	}

	public void closeDownloadPanel() {
		LOG.entering(Level.INFO, "closeDownloadPanel");
		try {
			close();
		} catch (Throwable e) {
			LOG.error(e);
			FacesMessages.addError(e);
		}
	}

	private void close() {
		LOG.entering("close");
		// Published items are copied under the lock, and their files are deleted after it is
		// released, so file I/O does not hold up the callback.
		final List<DatasetDownloadItem> threadSafeCopy = new ArrayList<>();
		lock.lock();
		try {
			if (downloadItems != null) {
				threadSafeCopy.addAll(downloadItems);
			}
			downloadItems = null;
			closed = true;
			waitingForResult = false;
		} finally {
			lock.unlock();
		}
		// Deletion problems are only logged, so closing still succeeds.
		try {
			// items that failed to export carry an error instead of a file
			threadSafeCopy.stream()
					.filter(item -> item.getFile() != null)
					.forEach(item -> item
							.getFile().delete());
		} catch (Throwable e) {
			LOG.warn("action cleanup failure", e);
		}
	}

	private void processResult(ExecutionStatus status, Collection<ExportActionItem> result)
			throws ActionClosedException {
		LOG.entering(Level.INFO, "processResult", new Object[] { status, result });
		final List<DatasetDownloadItem> newDownloadItems = new ArrayList<>();
		for (ExportActionItem item : result) {
			// Checked before each item, so closing mid-export stops further copying. The exception
			// reaches the callback's catch and becomes the error text.
			checkIfClosed();
			try {
				final File file = File.createTempFile("export-geo-dataset", ".xls");
				LOG.info("item name: " + item.getName() + "; file: " + file);
				try {
					// deleteOnExit is a backstop for files that close never deletes.
					file.deleteOnExit();
					try (OutputStream out = new FileOutputStream(file); InputStream in = item.createStream()) {
						IOUtils.copy(in, out);
					}
					LOG.debug("file is filled with data");
					newDownloadItems.add(new DatasetDownloadItem(item.getName(), file));
				} catch (Exception e) {
					// A partly written file is removed, and the exception is rethrown to the outer
					// catch. That catch records an error item, so one failed item does not stop
					// the rest.
					file.delete();
					throw e;
				}
			} catch (Exception e) {
				LOG.error(e);
				newDownloadItems.add(new DatasetDownloadItem(item.getName(), getMessage(e)));
			}
		}
		lock.lock();
		try {
			// Results that arrive after close are not published, so a closed action keeps
			// downloadItems null.
			if (!closed) {
				downloadItems = newDownloadItems;
			}
		} finally {
			lock.unlock();
		}
	}

	private void checkIfClosed() throws ActionClosedException {
		if (closed) {
			throw new ActionClosedException();
		}
	}

	/**
	 * Each call builds a new locator and service, wrapped in a proxy that logs calls at INFO.
	 */
	private static GeoDataService getGeoDataService() throws KnownException {
		LOG.entering("getGeoDataService");
		final GeoDataService service = NonCachedGeoServiceLocator.createWithDefaultHostProvider().getGeoDataService();
		return LoggedProxyFactory.createLoggedProxy(service, GeoDataService.class, Level.INFO);
	}

	/**
	 * Falls back to the exception's class name when it has no message, so an error item always
	 * carries some text.
	 */
	private static final String getMessage(Throwable t) {
		return t.getMessage() == null ? t.getClass().getName() : t.getMessage();
	}

	/**
	 * Thrown only by checkIfClosed to abort processResult once the action is closed.
	 */
	private static final class ActionClosedException extends KnownException {

		public ActionClosedException() {
			super("Stop result processig for closed action");
		}
	}

}
