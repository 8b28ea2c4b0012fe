/*
 * An abstract conversational backing bean that runs paged searches through a Searcher and keeps
 * the criteria, paging and advanced conditions. After each change it saves them as a SearchConfig
 * through SearchConfigCache. On creation it restores the last saved config and searches again,
 * unless the request carries one of the registered search parameters. search wraps the searcher in
 * an AdvancedDataModel and fixes the current page. export streams the whole result, page by page,
 * into DataExporter. Criteria are deep-copied by serialization before being stored, so later edits
 * to the live criteria leave the saved copy unchanged.
 */
package com.syratec.sat;

import com.syratec.csv.SimpleFieldValueGetter;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.logging.MetaElement;
import com.syratec.ql.QLBuilder;
import com.syratec.sat.importer.DataExporter;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.search.DataProvider;
import com.syratec.sat.search.SearchColumn;
import com.syratec.sat.search.SearchColumns;
import com.syratec.sat.search.SearchConfig;
import com.syratec.sat.search.SearchConfigAccessor;
import com.syratec.sat.search.SearchConfigCache;
import com.syratec.sat.search.SearcherToDataProviderAdapter;
import com.syratec.sat.search.advanced.AdvancedSearchBean;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.ejb.EJBLocalObject;
import javax.faces.context.FacesContext;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Begin;
import org.jboss.seam.annotations.Conversational;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Out;
import org.jboss.seam.annotations.intercept.BypassInterceptors;
import org.jboss.seam.contexts.Context;
import org.jboss.seam.contexts.Contexts;

@Conversational
public abstract class SearchBean<TItem extends IdObject<TKey>, TSearchCriteria extends Serializable, TKey extends Serializable> {
	
	/**
	 * search returns one page, chosen by offset and limit and ordered by the sort fields. getCount
	 * gives the total for the same criteria.
	 */
	public interface Searcher<TItem, TSearchCriteria, TKey> {
		Collection<TItem> search(TSearchCriteria searchCriteria, int offset, int limit, Collection<AdvancedDataModel.SortField> sortFields);
		int getCount(TSearchCriteria searchCriteria);
		TItem searchById(TKey id) throws DBObjectNotFoundException;
	}
	
	//
	// data
	//
	
	private static final AtomicLong ID_FACTORY = new AtomicLong();
	/**
	 * Taken from a static counter, so each instance gets a distinct id. It names the sub-logger,
	 * which keeps log lines of concurrent beans apart.
	 */
	protected final long LOG_ID = ID_FACTORY.getAndIncrement();
	private static final Logger STATIC_LOG = new Logger(SearchBean.class);
	private final Logger LOG = STATIC_LOG.createSubLogger(LOG_ID);
	/**
	 * Prefix for VccConfig lookups such as the export page size.
	 */
	private static final String PROPERTY_ROOT = "com.syratec.sat.SearchBean";
	
	// seam beans
	@In private FacesContext facesContext;
	/**
	 * These fields are injected by Seam; mockCreateBean sets three of them directly for tests.
	 */
	@In private IFacesMessages jsfMessages;
	@In private SearchConfigCache searchConfigCache;
	@In private DataExporter dataExporter;
	
	// data access
	private Searcher<TItem, TSearchCriteria, TKey> searcher;
	
	// search criteria
	private SearchColumns searchColumns;
	/**
	 * Request parameter names that count as explicit search criteria. "Id" is always present, and
	 * subclasses add more through registerSearchParams.
	 */
	private final Set<String> searchParams = new HashSet<>();
	/**
	 * Outjected into the conversation; required is false because the field is null when no
	 * advanced search class was given.
	 */
	@Out(value = "advancedSearchBean", scope = ScopeType.CONVERSATION, required = false)
	private final transient AdvancedSearchBean advancedSearchBean;
	private TSearchCriteria searchCriteria;
	// search results
	private AdvancedDataModel<TItem, TKey> searchResult;
	
	// context
	private Supplier<Context> seamContextSupplier = Contexts::getConversationContext;

	
	// factories
	private IPagedIteratorFactory<TItem> pagedIteratorFactory = PagedIterator::new;
	
	// configs
	private VccConfig vccConfig = new VccConfig(PROPERTY_ROOT);
	
	// GUI
	private int rowsPerPage = 15;
	/**
	 * One-based page number; search resets it to 1 when it lies beyond the result.
	 */
	private int currentPage = 1;
	
	// constructors
	
	protected SearchBean(Searcher<TItem, TSearchCriteria, TKey> searcher, TSearchCriteria searchCriteria) {
		// A null advanced class means no advanced search bean is created.
		this(searcher, searchCriteria, null);
	}
	
	protected SearchBean(Searcher<TItem, TSearchCriteria, TKey> searcher,
			TSearchCriteria searchCriteria, Class<? extends EJBLocalObject> advancedSearchClass) {
		this(searcher, searchCriteria, advancedSearchClass, null);
	}
	
	protected SearchBean(Searcher<TItem, TSearchCriteria, TKey> searcher,
			TSearchCriteria searchCriteria, Class<? extends EJBLocalObject> advancedSearchClass, Collection<SearchColumn> columns) {
		LOG.entering("<init>", getClass(), searcher, searchCriteria, advancedSearchClass);
		this.searcher = searcher;
		this.searchCriteria = searchCriteria;
		searchParams.add("Id");
		// Final and built once, so createBean can only change its conditions, never replace it.
		advancedSearchBean = advancedSearchClass == null ? null : new AdvancedSearchBean(advancedSearchClass);
		setColumns(new SearchColumns(false, columns));
	}
	
	// create and submit
	
	@Create
	public void createBean() {
		LOG.entering("createBean");
		SearchConfig<TSearchCriteria> searchConfig = getSearchConfigAccessor().getSearchConfig();
		Collection<String> requestParams = facesContext.getExternalContext().getRequestParameterMap().keySet();
		
		// True if any request parameter name matches a registered search param. For example, a
		// request carrying "Id" skips the restore.
		boolean explicitSearchCriteria = !Collections.disjoint(requestParams, searchParams);
		if (explicitSearchCriteria) {
			LOG.debug("don't apply last search config because explicit search criteria are passed in request");
		} else if (searchConfig == null) {
			LOG.debug("there is no last search config to apply");
		} else {
			LOG.debug("going to appy last search config: " + searchConfig);
			searchCriteria = searchConfig.getSearchCriteria();
			rowsPerPage = searchConfig.getRowsPerPage();
			currentPage = searchConfig.getCurrentPage();
			if (advancedSearchBean != null) {
				// A stored data filter id takes precedence. If applying it throws KnownException,
				// the conditions saved with the config are used instead.
				if (searchConfig.getDataFilterId() == null) {
					advancedSearchBean.setConditions(searchConfig.getConditions());
				} else {
					try {
						advancedSearchBean.applyDataFilter(searchConfig.getDataFilterId());
					} catch (KnownException e) {
						LOG.info("failed to load conditions from data filter " + searchConfig.getDataFilterId(), e);
						advancedSearchBean.setConditions(searchConfig.getConditions());
					}
				}
				// Puts the restored bean back into the conversation context that
				// seamContextSupplier returns.
				seamContextSupplier.get().set("advancedSearchBean", advancedSearchBean);
			}
			// Passes false so the restored page is kept, unless it falls beyond the new result.
			search(false);
		}
	}

	/**
	 * Joins a running conversation or begins one, and always starts at page 1.
	 */
	@Begin(join = true)
	public void search() {
		search(true);
	}
	
	/**
	 * Runs search and fills in result.
	 */
	public void search(boolean resetCurrentPage) {
		LOG.entering("search", resetCurrentPage);
		try {
			searchResult = createDataModel(new SearcherToDataProviderAdapter<>(searcher, searchCriteria));
			// Example: with rowsPerPage 15 and currentPage 3, the page starts at row 30. A result
			// of 30 rows gives 30 >= 30, so the page resets to 1. An empty result also yields page
			// 1.
			if ((currentPage - 1) * rowsPerPage >= searchResult.getRowCount()) {
				// current page lies beyond the result
				currentPage = 1;
			}
			if (resetCurrentPage) {
				currentPage = 1;
			}
			// Runs only after a successful search. On a RuntimeException the result is cleared and
			// the error is shown as a JSF message instead of being thrown.
			rememberSearchConfig();
		} catch (RuntimeException e) {
			LOG.error("search", e);
			jsfMessages.addError(e);
			searchResult = null;
		}
		LOG.exiting("search");
	}

	public Collection<TItem> searchAll() {
		// Fetches everything in one call, with limit Integer.MAX_VALUE and no sort fields,
		// bypassing paging.
		return searcher.search(searchCriteria, 0, Integer.MAX_VALUE, Collections.emptyList());
	}

	// clear
	
	public void clearSearchCriteria() {
		LOG.entering(Level.INFO,"clearSearchCriteria");
		if (advancedSearchBean == null) {
			search();
		} else {
			advancedSearchBean.clear(this);
		}
	}
	
	// export

	/**
	 * @param sortBy sorting order to use. if <code>null</code> will not sort at all 
	 */
	@SuppressWarnings("unchecked")
	protected void export(String entityName, String sortBy, Map<String, Function<TItem, Object>> getters) {
		LOG.entering(Level.INFO, "export", entityName);
		try {
			// The entity-specific key "export-page-size.<entityName>" is tried first, then
			// "export-page-size", then 10000.
			int pageSize = vccConfig.getIntProperty("export-page-size." + entityName, vccConfig.getIntProperty("export-page-size", 10000));
			Collection<AdvancedDataModel.SortField> sortFields = sortBy == null ? Collections.emptyList() : Collections.singletonList(new AdvancedDataModel.SortField(sortBy, true));
			// Each page is fetched by offset and limit with the same criteria and sort fields; the
			// iterator comes from pagedIteratorFactory.
			Iterator<TItem> iterator = pagedIteratorFactory.create((offset, limit) -> searcher.search(searchCriteria, offset, limit, sortFields), pageSize);
			// Each map entry becomes one field getter keyed by the map key, so columns follow the
			// map's iteration order.
			dataExporter.export(entityName, getters.entrySet().stream().map(x -> new SimpleFieldValueGetter<>(x.getKey(), x.getValue())).collect(Collectors.toList()), iterator);
			LOG.exiting(Level.INFO, "export");
		} catch (RuntimeException | KnownException e) {
			LOG.error(e);
			jsfMessages.addError(e);
		}
	}

	// getters / setters
	
	protected Searcher<TItem, TSearchCriteria, TKey> getSearcher() {
		return searcher;
	}
	
	/**
	 * Hook that subclasses can override to supply their own data model.
	 */
	protected AdvancedDataModel<TItem, TKey> createDataModel(DataProvider<TItem> dataProvider) {
		return new AdvancedDataModel<>(dataProvider);
	}

	protected final void registerSearchParams(String... searchParams) {
		// A null varargs array is ignored.
		if (searchParams != null) {
			this.searchParams.addAll(Arrays.asList(searchParams));
		}
	}
	
	public void setColumns(SearchColumns searchColumns) {
		this.searchColumns = searchColumns;
	}
	
	@BypassInterceptors
	public SearchColumns getSearchColumns() {
		return searchColumns;
	}
	
	@BypassInterceptors
	public TSearchCriteria getSearchCriteria() {
		return searchCriteria;
	}
	
	@BypassInterceptors
	public AdvancedDataModel<TItem, TKey> getSearchResult() {
		return searchResult;
	}
	
	@VisibleForTesting public void setSearchResult(AdvancedDataModel<TItem, TKey> searchResult) {
		this.searchResult = searchResult;
	}

	public int getRowsPerPage() {
		return rowsPerPage;
	}

	public void setRowsPerPage(int rowsPerPage) {
		// Saves the config only when the value actually changes.
		if (this.rowsPerPage != rowsPerPage) {
			this.rowsPerPage = rowsPerPage;
			rememberSearchConfig();
		}
	}

	public int getCurrentPage() {
		return currentPage;
	}
	
	public void setCurrentPage(int currentPage) {
		if (this.currentPage != currentPage) {
			this.currentPage = currentPage;
			rememberSearchConfig();
		}
	}

	public AdvancedSearchBean getAdvancedSearchBean() {
		return advancedSearchBean;
	}
	
	private SearchConfigAccessor<TSearchCriteria> getSearchConfigAccessor() {
		// The accessor is looked up per bean instance, so each bean reads and writes its own saved
		// config.
		return searchConfigCache.getSearchConfigAccessor(this);
	}
	
	private void rememberSearchConfig() {
		LOG.entering("rememberSearchConfig");
		// The criteria must be fully serializable, or cloneSerializable throws a RuntimeException.
		// That exception is caught inside search but propagates from the paging setters.
		SearchConfig<TSearchCriteria> searchConfig = new SearchConfig<>(cloneSerializable(searchCriteria), advancedSearchBean, rowsPerPage, currentPage);
		LOG.trace("going to remember search config: " + searchConfig);
		getSearchConfigAccessor().setSearchConfig(searchConfig);
	}

	// helpers
	
	protected static void addMetaNameCondition(QLBuilder ql, String qlValue, MetaElement element) {
		// A null element passes a null meta name to addLikeCondition.
		String metaName = element == null ? null : element.getMetaName();
		ql.addLikeCondition(qlValue, metaName);
	}
	
	/**
	 * Bounds used when dateFrom or dateTo is null; END_OF_DAYS is built with the deprecated
	 * constructor, whose year counts from 1900.
	 */
	private static final Timestamp START_OF_DAYS = new Timestamp(0);
	private static final Timestamp END_OF_DAYS = new Timestamp(137, 0, 1, 0, 0, 0, 0);
	/**
	 * Widens the range to whole days: from becomes 00:00:00 and to becomes 23:59:59 of its day,
	 * both in the JVM's default time zone. For example, a from of 10:30 becomes midnight of that
	 * day. Non-null dates are copied first, so the caller's Date objects are not modified.
	 */
	protected static void addTimestampBetweenCondition(QLBuilder ql, String qlValue, Date dateFrom, Date dateTo) {
		Timestamp stampDateFrom = dateFrom == null ? START_OF_DAYS : new Timestamp(dateFrom.getTime());
		updateTimestamp(stampDateFrom, 0, 0, 0);
		Timestamp stampDateTo = dateTo == null ? END_OF_DAYS : new Timestamp(dateTo.getTime());
		updateTimestamp(stampDateTo, 23, 59, 59);
		ql.addBetweenCondition(qlValue, stampDateFrom, stampDateTo);
	}
	
	/**
	 * Same day widening as addTimestampBetweenCondition, but the bounds are passed as epoch
	 * milliseconds.
	 */
	protected static void addLongTimestampBetweenCondition(QLBuilder ql, String qlValue, Date dateFrom, Date dateTo) {
		Timestamp stampDateFrom = dateFrom == null ? START_OF_DAYS : new Timestamp(dateFrom.getTime());
		updateTimestamp(stampDateFrom, 0, 0, 0);
		Timestamp stampDateTo = dateTo == null ? END_OF_DAYS : new Timestamp(dateTo.getTime());
		updateTimestamp(stampDateTo, 23, 59, 59);
		ql.addBetweenCondition(qlValue, stampDateFrom.getTime(), stampDateTo.getTime());
	}
	
	/**
	 * setNanos(0) is needed because a Timestamp keeps fractional seconds separately, and the
	 * setters above leave them unchanged.
	 */
	private static void updateTimestamp(Timestamp t, int hours, int min, int sec) {
		t.setHours(hours);
		t.setMinutes(min);
		t.setSeconds(sec); 
		t.setNanos(0);
	}
	
	@SuppressWarnings("unchecked")
	private static <T extends Serializable> T cloneSerializable(T original) {
		return (T) arrayToObject(objectToArray(original));
	}
	
	private static byte[] objectToArray(Object object) {
		try(
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);) {
			objectStream.writeObject(object);
			// Flushes so that all buffered data reaches byteStream before its bytes are taken.
			objectStream.flush();
			return byteStream.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	private static Object arrayToObject(byte[] bytes) {
		try(ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
				ObjectInputStream objectStream = new ObjectInputStream(byteStream);) {
			return objectStream.readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
	
	// unit tests only 
	
	@VisibleForTesting
	public void mockCreateBean(FacesContext facesContext, IFacesMessages jsfMessages, SearchConfigCache searchConfigCache) {
		// Lets tests set these fields without Seam injection.
		this.facesContext = facesContext;
		this.jsfMessages = jsfMessages;
		this.searchConfigCache = searchConfigCache;
	}

	// inner classes
	
	interface IPagedIteratorFactory<TItem> {
		/**
		 * Lets the iterator construction be replaced; by default it is PagedIterator::new.
		 */
		PagedIterator<TItem> create(PagedIterator.IDataProvider<TItem> dataProvider, int pageSize);
	}
}
