/*
 * Creates a region in a committed transaction and runs a ScreenCycle of a data center in it. The
 * data center is filled with a name, SCC admin URL, type, region and rtcpxr period, found by name,
 * and edited by changing its comments.
 */
package com.syratec.sat.datacenter;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.ServiceCenterType;
import com.syratec.sat.Entity;
import com.syratec.sat.ScreenCycle;

import org.junit.Test;

/** The Data Centers screen (dataCenters). */
public class DataCenterCRUDTest {

    @Test
    public void createFindEditDelete() throws Exception {
        String name = "dc" + System.nanoTime();
        long region;
        try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
            // The region must exist before the data center can point to it.
            region = Entity.REGION.getHome().create(name, true).getId();
            t.commit();
        }
        ScreenCycle.of("dataCenters", DataCenterCRUD.class)
            .fill(item -> {
                item.setName(name);
                item.setSccAdminServerUrl("http://scc");
                item.setType(ServiceCenterType.DATACENTER);
                // The region is given as its id paired with its name.
                item.setRegion(new NamedLongIdValue<>(region, name));
                item.setRtcpxrPeriod(60);
            })
            .search(criteria -> criteria.setName(name))
            .edit(item -> item.setComments("changed"), DataCenterSearchItem::getComments, "changed")
            .run();
    }
}
