/*
 * Static helpers that read service centers as id/name pairs. Each read opens a joinable
 * transaction and commits it in a finally block, so the commit also runs when the lookup throws.
 */
package com.syratec.sat.datacenter;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.EJBUtils;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.NamedIdObjectFactory;
import com.syratec.sat.ejb.LocalHomes;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

/**
 * Service Center-specific helper methods
 */
public final class DataCenterUtils {
    /**
     * The result is keyed by id; Collectors.toMap throws IllegalStateException if two entries
     * share an id.
     */
    public static Map<Long, NamedIdObject<Long>> getAllDataCenters() {
        return getDataCenters().stream().collect(Collectors.toMap(NamedIdObject::getId, i -> i));
    }

    /**
     * Get all Service Centers defined in DB as {id, name} data items
     *
     * @return list of {id, name} data items
     */
    public static List<NamedIdObject<Long>> getDataCenters() {
        @SuppressWarnings("deprecation")
        Transaction tx = TransactionUtils.beginJoinableTransaction();
        try {
            // The finder result is mapped to id/name pairs inside the transaction, before the
            // commit runs.
            return NamedIdObjectFactory.create(LocalHomes.getDataCenterHome(true).findAll(), DataCenterLocal::getId, DataCenterLocal::getName);
        } catch (FinderException e) {
            // The checked FinderException is rethrown as an unchecked EJBException, and the
            // finally block still commits.
            throw new EJBException(e);
        } finally {
            tx.commit();
        }
    }

    /**
     * This returns only the centers that EJBUtils reports as local, in the same id/name form and
     * with the same commit-in-finally pattern.
     */
    public static List<NamedIdObject<Long>> getLocalDataCenters() {
        Transaction tx = TransactionUtils.beginJoinableTransaction();
        try {
            return NamedIdObjectFactory.create(
                    EJBUtils.getLocalDataCenters(true),
                    DataCenterLocal::getId,
                    DataCenterLocal::getName);
        } finally {
            tx.commit();
        }
    }

    /**
     * The private constructor prevents instantiation of this static-only class.
     */
    private DataCenterUtils() {
    }

}
