/*
 * Application-scoped Seam component that hands out PartitionSuggestion objects for looking up
 * partitions by name prefix. A PartitionSuggestion built without arguments searches regardless of
 * provider. One bound to a provider id filters by that provider and returns nothing when the id is
 * null. Each lookup builds a case-insensitive LIKE query with QLBuilder and runs it in a joinable
 * transaction. It returns at most 64 PartitionItem rows, each holding a partition's name and
 * account number.
 */
package com.syratec.sat.partition;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLUtils;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.util.FieldAppender;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.ejb.FinderException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("partitionSuggestion")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class PartitionSuggestionFactory {

  /**
   * getItemsSeparator returns this same constant for callers that prefer an instance method.
   */
  public static final String ITEMS_SEPARATOR = ";";

  public String getItemsSeparator() {
    return ITEMS_SEPARATOR;
  }

  public PartitionSuggestion getSuggestion() {
    return new PartitionSuggestion();
  }

  public PartitionSuggestion getSuggestion(Long providerId) {
    return new PartitionSuggestion(providerId);
  }

  public static final class PartitionSuggestion {

    private static final Logger LOG = new Logger(PartitionSuggestionFactory.class);

    private static final int PARTITION_SUGGESTIONS_LIMIT = 64;

    private final Long providerId;

    private final boolean ignoreProviderId;

    /**
     * Sets ignoreProviderId so the null providerId does not short-circuit getSuggestions.
     */
    PartitionSuggestion() {
      this.providerId = null;
      this.ignoreProviderId = true;
    }

    /**
     * Binding to a null providerId is allowed, but getSuggestions then returns an empty list for
     * every selector.
     */
    public PartitionSuggestion(Long providerId) {
      this.providerId = providerId;
      this.ignoreProviderId = false;
    }

    public List<PartitionItem> getSuggestions(Object selector) {
      LOG.entering("getSuggestions", selector, providerId);
      // A provider-bound suggestion without a provider returns an empty list before any query is
      // built.
      if (!ignoreProviderId && providerId == null) {
        return Collections.emptyList();
      }
      String partitionName = StrUtils.nullTrimStr(String.valueOf(selector));
      // Turns the input into a prefix match: "ab" becomes "ab%". Input that already ends with % is
      // left as is, and a null name stays null.
      if (partitionName != null && !partitionName.endsWith("%")) {
        partitionName += '%';
      }
      QLBuilder ql = new QLBuilder();
      ql.addCaseInsensitiveLikeCondition("p.name", partitionName);
      ql.addEqualsCondition("p.domain.domainHost.host.provider.id", providerId);
      // PARTITION_SUGGESTIONS_LIMIT caps the rows the query returns at 64.
      String query = QLUtils.getSelectQuery(
          "Partition", "p", ql.getQLCondition(), null, null, PARTITION_SUGGESTIONS_LIMIT,
          false
      );
      // try-with-resources closes the transaction both on the normal return and when the finder
      // throws.
      try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
        Collection<PartitionLocal> partitions =
            LocalHomes.getPartitionHome(true).executeQL(query, ql.getParamsArray());
        return partitions.stream()
            .map(PartitionItem::new)
            .collect(Collectors.toList());
      } catch (FinderException e) {
        // A finder failure is logged as a warning and turned into an empty list, so callers never
        // see FinderException.
        LOG.warn(e);
        return Collections.emptyList();
      }
    }

  }

  public static final class PartitionItem {

    private final String name;
    private final String num;

    public PartitionItem(PartitionLocal partition) {
      this.name = partition.getName();
      // num is null for a partition that has no account.
      this.num = partition.getAccount() == null ? null : partition.getAccount().getNum();
    }

    public String getName() {
      return name;
    }

    public String getNum() {
      return num;
    }

    @Override
    public String toString() {
      return FieldAppender.objectToString(this);
    }

  }

}
