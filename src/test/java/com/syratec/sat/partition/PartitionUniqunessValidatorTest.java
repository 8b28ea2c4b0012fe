/*
 * Creates a partition whose account number is a generated name, then asks the Seam
 * partitionUniqunessValidator to check two numbers. The name with an x appended passes; the name
 * itself must throw DBObjectAlreadyExists with the expected message.
 */
package com.syratec.sat.partition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.syratec.sat.DBObjectAlreadyExists;
import com.syratec.sat.partition.contact.PartitionContactTest;

import org.jboss.seam.Component;
import org.jboss.seam.contexts.Lifecycle;
import org.junit.Test;

/** The validator's accountHome comes from LocalHomesFactory's @Factory. */
public class PartitionUniqunessValidatorTest {

    @Test
    public void anAccountNumberInUseIsRefused() throws Exception {
        String number = "pu" + System.nanoTime();
        PartitionContactTest.createPartition(number);
        // A Seam call is begun so Component.getInstance can resolve the component; endCall in
        // finally closes it whatever happens.
        Lifecycle.beginCall();
        try {
            PartitionUniqunessValidator validator = (PartitionUniqunessValidator) Component.getInstance("partitionUniqunessValidator");
            PartitionCRUDItem item = new PartitionCRUDItem();
            item.setAccountNumber(number + "x");
            validator.checkAccountNumberUniqueness(item);
            item.setAccountNumber(number);
            validator.checkAccountNumberUniqueness(item);
            // Reached only if neither check threw.
            fail("account number " + number + " accepted twice");
        } catch (DBObjectAlreadyExists e) {
            assertEquals("Account number \"" + number + "\" is already in use!", e.getMessage());
        } finally {
            Lifecycle.endCall();
        }
    }
}
