/*
 * Seeds six numbers that share a per-instance prefix, spread over a key account, a plain account
 * and no account, with one flagged overflow and one given an E.164 number. It then runs the
 * dnisCRUD search with different criteria, checking the row count and one two-row page each time.
 * Every search also filters on the prefix followed by "%", so rows left by other tests are not
 * counted.
 */
package com.syratec.sat.dnis;

import static org.junit.Assert.assertEquals;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.Entity;
import com.syratec.sat.ejb.LocalHomes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.jboss.seam.Component;
import org.jboss.seam.contexts.Lifecycle;
import org.junit.Test;

/** The DNIS screen's search (DNISSearcher's QLBuilder conditions run by the EJB stand-in). */
public class DNISSearchTest {
    /**
     * Nanosecond prefix unique to this instance; every number and name created here starts with
     * it.
     */
    private final String p = String.valueOf(System.nanoTime());

    @Test
    public void likeFlagsAndJoinsWithCountPagingAndSort() throws Exception {
        // The entities are created inside a Seam call and a joinable transaction, which is
        // committed before the searches; each search then opens its own call.
        Lifecycle.beginCall();
        try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
            PartitionLocal key = Entity.ACCOUNT.getHome().create("Key" + p,
                    Entity.PROVIDER.getHome().create("pv" + p, Entity.DATA_CENTER.getHome().create("dc" + p)));
            key.setFlagsInternal(1L << 19); // key account
            PartitionLocal plain = Entity.ACCOUNT.getHome().create("Plain" + p, key.getProvider());
            Entity.DOMAIN.getHome().create("Key" + p, key); // a partition has its domain
            Entity.DOMAIN.getHome().create("Plain" + p, plain);
            dnis("1", 0, key);
            dnis("2", 1L << 17, key); // overflow
            // Number "3" gets an E.164 number beginning "+1", which the third search matches with
            // "+1%".
            LocalHomes.getDNISInfoHome(true).create(dnis("3", 0, plain), "+1" + p);
            dnis("4", 0, key);
            dnis("5", 0, null);
            dnis("6", 0, key);
            t.commit();
        } finally {
            Lifecycle.endCall();
        }
        // Count 3 with two rows per page: descending by name, page 0 holds 6 and 4 and page 1
        // (line below) holds 1.
        assertEquals("3 [6, 4]", search(0, c -> c.setKeyAccount(true)));
        assertEquals("3 [1]", search(1, c -> c.setKeyAccount(true)));
        assertEquals("1 [3]", search(0, c -> {
            c.setKeyAccount(false);
            // The lower-case pattern is expected to match the partition named "Plain"+p.
            c.setPartitionName("plain%");
            c.setE164Number("+1%");
        }));
        assertEquals("1 [2]", search(0, c -> c.setOverflow(true)));
        assertEquals("1 [5]", search(0, c -> c.setHasNoPartition(true)));
    }

    /** count and numbers (without the prefix) of one page of 2 rows, numbers descending, as the screen lists them */
    private String search(int page, Consumer<DNISSearchCriteria> criteria) {
        Lifecycle.beginCall();
        try {
            DNISCRUD crud = (DNISCRUD) Component.getInstance("dnisCRUD");
            crud.getSearchCriteria().setNumber(p + "%");
            criteria.accept(crud.getSearchCriteria());
            crud.search();
            AdvancedDataModel<DNISSearchItem, Long> result = crud.getSearchResult();
            result.setSortFields(Collections.singletonList(new AdvancedDataModel.SortField("name", false)));
            // Page 0 starts at row 0 and page 1 at row 2, each taking at most two rows.
            result.setRange(page * 2, 2);
            List<String> numbers = new ArrayList<>();
            // Strips the prefix so that results read as the one-character suffixes passed to
            // dnis().
            result.getItems().forEach(i -> numbers.add(i.getNumber().substring(p.length())));
            return result.getRowCount() + " " + numbers;
        } finally {
            Lifecycle.endCall();
        }
    }

    /**
     * Creates a number named prefix + n with the given flags and assigns its partition, which may
     * be null for the has-no-partition search.
     */
    private DNISLocal dnis(String n, long flags, PartitionLocal partition) throws Exception {
        DNISLocal dnis = Entity.DNIS.getHome().create(p + n, flags);
        dnis.setPartition(partition);
        return dnis;
    }
}
