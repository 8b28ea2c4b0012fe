/*
 * Provides createPartition, which builds a partition directly through the EJB homes inside a
 * transaction. A test then reads and edits that tenant's contact both over REST and through
 * partitionContactBean. The city is set over REST, checked and changed in the bean, then read back
 * over REST, so each side is shown to see the other's writes.
 */
package com.syratec.sat.partition.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.ContactLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.SatServer;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.rest.AuthenticatorTest;

import javax.faces.context.FacesContext;

import org.jboss.seam.Component;
import org.jboss.seam.contexts.Lifecycle;
import org.json.JSONObject;
import org.junit.Test;

/** A tenant's contact through the REST API (tenants/{id}/contact) and through its screen's bean. */
public class PartitionContactTest {

    /** a partition with its domain, account (number = name) and contact, as PartitionUtils creates them; its id */
    public static long createPartition(String name) throws Exception {
        SatServer.baseUrl();
        Lifecycle.beginCall();
        // The partition, domain, contact and account changes are all made in one transaction
        // committed at the end.
        try (Transaction t = TransactionUtils.beginNewTransaction()) {
            PartitionLocal partition = LocalHomes.getPartitionHome(true).create(name, null);
            LocalHomes.getDomainHome(true).create(name, partition);
            ContactLocal contact = LocalHomes.getContactHome(true).create();
            contact.setName(name);
            contact.setPhone("5551234");
            contact.setEmail(name + "@example.com");
            partition.getAccount().setContact(contact);
            // The account number equals the name, which PartitionUniqunessValidatorTest relies on
            // when it checks that number.
            partition.getAccount().setNum(name);
            t.commit();
            return partition.getId();
        } finally {
            Lifecycle.endCall();
        }
    }

    @Test
    public void restAndBeanReadAndUpdateTheContact() throws Exception {
        String name = "pc" + System.nanoTime();
        long id = createPartition(name);
        SatServer.Client client = AuthenticatorTest.admin();
        String path = "/api/rest/tenants/" + id + "/contact";

        JSONObject contact = new JSONObject(client.get(path).body);
        assertEquals(name, contact.getString("name"));
        contact.put("city", "Riga");
        // On failure the assertion shows the client's last response body.
        assertEquals(client.body, 200, client.put(path, contact.toString()).status);

        // The bean is used inside a Seam call begun here, apart from the REST requests.
        Lifecycle.beginCall();
        try {
            PartitionContactBean bean = (PartitionContactBean) Component.getInstance("partitionContactBean");
            bean.loadData(id);
            PartitionContactCRUDItem item = bean.getContact();
            assertEquals("Riga", item.getCity());
            item.setCity("Tartu");
            bean.save(item);
            // The first faces message is the outcome of the save.
            String message = FacesContext.getCurrentInstance().getMessageList().get(0).getSummary();
            assertTrue(message, message.contains("has been successfully updated"));
        } finally {
            Lifecycle.endCall();
        }
        assertEquals("Tartu", new JSONObject(client.get(path).body).getString("city"));
    }
}
