/*
 * Runs a paged search over an entity and returns converted REST items. search gets SearchCriteria
 * from the request parameters and turns its order-by list into a QL ORDER BY clause, defaulting to
 * the id. It then lets the QueryBuilder fill a fresh QLBuilder with conditions. Inside a
 * transaction it builds the select with offset and limit, executes it, and maps each returned
 * object through the converter. The constructors lead to the one that takes the bean name,
 * executor, converter, query builder and QLBuilder supplier, and the shorter forms derive these
 * from an IEntity.
 */
package com.syratec.sat.rest.query;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLUtils;
import com.syratec.sat.IEntity;
import com.syratec.sat.rest.ReflectionUtils;
import com.syratec.sat.seam.SeamUtils;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ws.rs.core.MultivaluedMap;

import lombok.Getter;
import lombok.Setter;

public class RestSearcher<TRestItem> {
	/**
	 * The same alias prefixes both the conditions and the order-by fields, so the two must agree.
	 */
	public static final String QL_ALIAS = "o";
	static final String MSG_UNKNOWN_FIELD = "Unknown query field \"%s\"";
	private static final String TXT_DESC = "DESC";
	static final int DEF_MAX_RECORDS_PER_SELECT = 500;

	private final String beanName;
	private final QLExecutor qlExecutor;
	private final Function<? super Object, TRestItem> converter;
	@Getter @Setter
	private Supplier<QLBuilder> qlBuilderFactory;
    private Supplier<Transaction> transactionFactory = TransactionUtils::beginJoinableTransaction;
	/**
	 * By default the criteria come from the Seam component SearchCriteriaProvider, looked up on
	 * each call; tests can replace this through the setter.
	 */
	private com.syratec.helper.Function<MultivaluedMap<String, String>, SearchCriteria, KnownException> searchCriteriaFactory = (params) -> SeamUtils.getComponent(SearchCriteriaProvider.class).getSearchCriteria(params);
	private QueryBuilder queryBuilder;
	private Class<TRestItem> restItemClass;
	private OrderByFieldInfoProvider orderByFieldInfoProvider = new OrderByFieldInfoProvider();

	public <TCRUDItem, TLocal> RestSearcher(IEntity<? extends QLExecutor, TLocal, ?> entity, Function<TLocal, TCRUDItem> crudItemFactory, Function<TCRUDItem, TRestItem> converter, Class<TRestItem> restItemClass) {
		this(entity, crudItemFactory, converter, new RestItemQueryBuilder(restItemClass), restItemClass);
	}

	public <TCRUDItem, TLocal> RestSearcher(IEntity<? extends QLExecutor, TLocal, ?> entity, Function<TLocal, TCRUDItem> crudItemFactory, Function<TCRUDItem, TRestItem> converter, Map<String, String> restFieldNameToEjbFieldName, Class<TRestItem> restItemClass) {
		this(entity, crudItemFactory, converter, new SimpleQueryBuilder(restFieldNameToEjbFieldName), restItemClass);
	}	

	public <TCRUDItem, TLocal> RestSearcher(IEntity<? extends QLExecutor, TLocal, ?> entity, Function<TLocal, TCRUDItem> crudItemFactory, Function<TCRUDItem, TRestItem> converter, QueryBuilder queryBuilder, Class<TRestItem> restItemClass) {
		// Chains crudItemFactory and converter, so each local object becomes a CRUD item first and
		// then a REST item.
		this(entity.getEjbName(), (query, args) -> entity.getHome().executeQL(query, args), 
				(TLocal local) -> converter.apply(crudItemFactory.apply(local)),
				queryBuilder, 
				QLBuilder::new,
				restItemClass);
	}
	
	public <TLocal> RestSearcher(IEntity<? extends QLExecutor, TLocal, ?> entity, Function<TLocal, TRestItem> converter, Class<TRestItem> restItemClass) {
		this(entity.getEjbName(), (query, args) -> entity.getHome().executeQL(query, args), 
				converter,
				new RestItemQueryBuilder(restItemClass),
				QLBuilder::new,
				restItemClass);
	}

	public <TLocal> RestSearcher(String beanName, QLExecutor qlExecutor, Function<TLocal, TRestItem> converter, QueryBuilder queryBuilder, Supplier<QLBuilder> qlBuilderFactory, Class<TRestItem> restItemClass) {
		this.beanName = beanName;
		this.qlExecutor = qlExecutor;
		// Unchecked cast: the converter gets whatever executeQL returns, so those objects must be
		// TLocal instances, or mapping fails with ClassCastException.
		this.converter = (Function<? super Object, TRestItem>) converter;
		this.queryBuilder = queryBuilder;
		this.qlBuilderFactory = qlBuilderFactory;
		this.restItemClass = restItemClass;
	}

	@VisibleForTesting
	public void setTransactionFactory(Supplier<Transaction> transactionFactory) {
		this.transactionFactory = transactionFactory;
	}

	@VisibleForTesting
	public void setOrderByFieldInfoProvider(OrderByFieldInfoProvider orderByFieldInfoProvider) {
		this.orderByFieldInfoProvider = orderByFieldInfoProvider;
	}

	@VisibleForTesting
    public void setSearchCriteriaFactory(com.syratec.helper.Function<MultivaluedMap<String, String>, SearchCriteria, KnownException> searchCriteriaFactory) {
        this.searchCriteriaFactory = searchCriteriaFactory;
    }
    
	public QueryResultItem<TRestItem> search(MultivaluedMap<String, String> params) throws KnownException {
	    SearchCriteria searchCriteria = searchCriteriaFactory.apply(params);

		// With no order-by fields, results are sorted by "o.id", so pages follow a fixed order.
		String orderBy = searchCriteria.getOrderBy().isEmpty() ? QL_ALIAS + ".id" : parseOrderByFields(searchCriteria.getOrderBy());
		QLBuilder ql = qlBuilderFactory.get();
		// Conditions and their parameters are built before the transaction opens; only running the
		// query and converting the results happen inside it.
		queryBuilder.buildQL(QL_ALIAS, ql, searchCriteria.getCriteria());
		// try-with-resources closes the transaction after conversion, and also when an exception
		// is thrown.
		try (Transaction tx = transactionFactory.get()) {
			String query = QLUtils.getSelectQuery(beanName, QL_ALIAS, ql.getQLCondition(), orderBy, searchCriteria.getOffset(), searchCriteria.getLimit(), false);
			Collection<Object> locals = qlExecutor.executeQL(query, ql.getParamsArray());
			Collection<TRestItem> items = locals.stream().map(converter).collect(Collectors.toList());
            return new QueryResultItem<>(searchCriteria.getOffset(), searchCriteria.getLimit(), items);
		} catch (FinderException e) {
			// FinderException is checked, so it is wrapped in the unchecked EJBException.
			throw new EJBException(e);
		}
	}

	private String parseOrderByFields(List<OrderByItem> fields) throws KnownException {
		StringBuilder result = new StringBuilder();
		for (OrderByItem orderByItem : fields) {
			// A blank instance is enough here because only field declarations and annotations are
			// read. For example, [name, created desc] gives "o.name, o.created DESC" when both
			// names map to themselves.
			String ejbFieldName = orderByFieldInfoProvider.getOrderByFieldInfo(ReflectionUtils.newInstance(restItemClass), orderByItem.getField());
			if (result.length() > 0) {
				result.append(", ");
			}
			result.append(QL_ALIAS).append(".").append(ejbFieldName);
			if (orderByItem.isDesc()) {
				result.append(" ").append(TXT_DESC);
			}
		}
		return result.toString();
	}
}
