package com.syratec.sat;

import com.syratec.datamodel.EntityUtils;
import com.syratec.util.Logger;

import java.io.Serializable;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 * Work with the entities of one partition's (customer) database: while it is open the thread's
 * per-tenant entities use that partition, and its session loads, stores and queries them.
 * Close it (try-with-resources) to give the thread back its previous partition.
 */
public class SessionContext implements AutoCloseable {

    private static final Logger LOG = new Logger(SessionContext.class);

    private final Long partitionId;
    private final Long previousPartitionId;
    private final Session session;
    private boolean closed;

    public SessionContext(Long partitionId) {
        this.partitionId = partitionId;
        this.previousPartitionId = EntityUtils.setPartitionIdLocal(partitionId);
        this.session = EntityUtils.getCurrentSession(partitionId);
    }

    /**
     * @return the entity with the id; a missing one fails when it is used
     */
    @SuppressWarnings("unchecked")
    public <T> T load(Class<T> entityClass, Serializable id) {
        return (T) session.load(entityClass, id);
    }

    /**
     * @return the entity with the id, or null if there is none
     */
    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> entityClass, Serializable id) {
        return (T) session.get(entityClass, id);
    }

    public void persist(Object entity) {
        session.persist(entity);
    }

    public void delete(Object entity) {
        session.delete(entity);
    }

    public void flush() {
        session.flush();
    }

    public Query getNamedQuery(String queryName) {
        return session.getNamedQuery(queryName);
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        try {
            if (session.isOpen()) {
                session.flush();
                session.close();
            }
        } finally {
            EntityUtils.setPartitionIdLocal(previousPartitionId);
            LOG.debug("closed session context of partition " + partitionId);
        }
    }
}
