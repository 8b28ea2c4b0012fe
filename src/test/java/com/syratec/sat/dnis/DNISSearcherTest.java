package com.syratec.sat.dnis;

import static org.junit.Assert.assertEquals;

import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.AdvancedDataModel.SortField;
import com.syratec.sat.Entity;
import com.syratec.sat.SatServer;

import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import org.jboss.seam.contexts.Lifecycle;
import org.junit.Test;

/** SAT's DNIS searcher, a QLSearcher: EJB-QL through paths and flags, with paging and sorting, over what the homes hold (issue 4). */
public class DNISSearcherTest {

    @Test
    public void searchCountsPagesAndSorts() throws Exception {
        SatServer.baseUrl();
        String prefix = "6" + System.nanoTime() % 1000000000L;
        PartitionLocal partition = Entity.ACCOUNT.getHome().create("p" + prefix,
                Entity.PROVIDER.getHome().create(prefix, Entity.DATA_CENTER.getHome().create(prefix)));
        Entity.DOMAIN.getHome().create("p" + prefix, partition); // a partition has its domain
        for (String n : Arrays.asList("2", "1", "3")) {
            Entity.DNIS.getHome().create(prefix + n, 0).setPartition(partition);
        }
        Entity.DNIS.getHome().create(prefix + "4", 1L << DNISLocal.FLAG_OVERFLOW).setPartition(partition);
        Entity.DNIS.getHome().create(prefix + "5", 0);
        DNISSearchCriteria criteria = new DNISSearchCriteria(); // overflow numbers are left out unless asked for
        criteria.setNumber(prefix + "%");
        criteria.setPartitionName("P" + prefix);

        Lifecycle.beginCall();
        try {
            DNISSearcher searcher = new DNISSearcher();
            assertEquals(3, searcher.getCount(criteria));
            assertEquals(Arrays.asList(prefix + "2", prefix + "1"),
                    searcher.search(criteria, 1, 2, Collections.singletonList(new SortField("name", false)))
                            .stream().map(DNISSearchItem::getNumber).collect(Collectors.toList()));
        } finally {
            Lifecycle.endCall();
        }
    }
}
