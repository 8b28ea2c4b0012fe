/*
 * Returns the names of carrier groups that match a piece of text, for suggestion lists. It is one
 * application-wide Seam component, created on first use. getSuggestions builds a case-insensitive
 * like condition on the name and runs the query through the carrier group home inside a joinable
 * transaction.
 */
package com.syratec.sat.carriergroup;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.acct.interfaces.CarrierGroupLocal;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLUtils;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.ejb.FinderException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name(value = "carrierGroupSuggestion")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class CarrierGroupSuggestion {
	private static final Logger LOG = new Logger(CarrierGroupSuggestion.class);

	@In
	private TransactionManager transactionManager;

	public List<String> getSuggestions(Object selector) {
		String carrierGroupName = String.valueOf(selector);

		QLBuilder ql = new QLBuilder();
		ql.addCaseInsensitiveLikeCondition("cg.name", carrierGroupName);
		String query = QLUtils.getSelectQuery("CarrierGroup", "cg", ql.getQLCondition());

		// The finally block commits the transaction on every path, including after a
		// FinderException. The name list is built before the commit runs.
		Transaction t = transactionManager.beginJoinableTransaction();
		try {
			Collection<CarrierGroupLocal> groups = LocalHomes.getCarrierGroupHome(true).executeQL(query, ql.getParamsArray());
			return groups.stream().map(local -> local.getName()).collect(Collectors.toList());
		} catch (FinderException e) {
			LOG.error(e);
			// A failed lookup returns an empty list instead of throwing, so callers just see no
			// suggestions.
			return Collections.<String>emptyList();
		} finally {
			t.commit();
		}
	}
}
