/*
 * Adds, checks and removes links between a master entity and a slave entity, where the master's
 * current slaves are reached as a collection through slavesGetter. Create, read and delete all run
 * through perform. Perform finds both objects by the ids in a Many2ManyId and applies a collection
 * operation to them. It then returns the key on success or throws a relation exception built from
 * both object types and ids. Save brings a master's links in line with a list of items by deleting
 * links that are gone and creating new ones. Update always throws UnsupportedOperationException.
 */
package com.syratec.sat.crud;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.IEntity;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * <p>
 * CRUD Handler for many2many relationships which involves EJB. Use Many2ManyId DTO to pass
 * data to the handler.
 * </p>
 *
 */
public class Many2ManyEJBCRUDHandler <TMasterLocal, TMasterKey, TSlaveLocal, TSlaveKey> implements CRUDHandler<Many2ManyId<TMasterKey, TSlaveKey>, Many2ManyId<TMasterKey, TSlaveKey>> {
    private static final Logger LOG = new Logger(Many2ManyEJBCRUDHandler.class);
    private IEntity<?, TMasterLocal, TMasterKey> masterEntity;
    private IEntity<?, TSlaveLocal, TSlaveKey> slaveEntity;
    /**
     * Must return the collection held by the master itself, since add and remove on it are how
     * links change.
     */
    private Function<TMasterLocal, Collection<TSlaveLocal>> slavesGetter;

    protected Many2ManyEJBCRUDHandler(IEntity<?, TMasterLocal, TMasterKey> masterEntity, IEntity<?, TSlaveLocal, TSlaveKey> slaveEntity, Function<TMasterLocal, Collection<TSlaveLocal>> slavesGetter) {
        this.masterEntity = masterEntity;
        this.slaveEntity = slaveEntity;
        this.slavesGetter = slavesGetter;
    }

    @Override
    public Many2ManyId<TMasterKey, TSlaveKey> prepareNewItem() {
        return new Many2ManyId<>(null, null);
    }

    @Override
    public Many2ManyId<TMasterKey, TSlaveKey> update(Many2ManyId<TMasterKey, TSlaveKey> item) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Many2ManyId<TMasterKey, TSlaveKey> create(Many2ManyId<TMasterKey, TSlaveKey> item) throws KnownException {
        // Succeeds only when Collection.add reports a change; a false result gives
        // RelationAlreadyExistsException. A missing master or slave surfaces here as the private
        // MasterSlaveNotFoundException.
        return perform(item, Collection::add, RelationAlreadyExistsException::new);
    }

    @Override
    public Many2ManyId<TMasterKey, TSlaveKey> read(Many2ManyId<TMasterKey, TSlaveKey> key) throws DBObjectNotFoundException {
        try {
            return perform(key, Collection::contains, RelationNotFoundException::new);
        } catch (MasterSlaveNotFoundException e) {
            LOG.info(e);

            // A missing master or slave is reported the same way as a missing link, with the
            // original cause only logged.
            throw (RelationNotFoundException) createException(key, RelationNotFoundException::new);
        }
    }

    @Override
    public Many2ManyId<TMasterKey, TSlaveKey> delete(Many2ManyId<TMasterKey, TSlaveKey> key) throws DBObjectNotFoundException {
        try {
            return perform(key, Collection::remove, RelationNotFoundException::new);
        } catch (MasterSlaveNotFoundException e) {
            LOG.info(e);

            throw (RelationNotFoundException) createException(key, RelationNotFoundException::new);
        }
    }

    private <T extends KnownException> Many2ManyId<TMasterKey, TSlaveKey> perform(Many2ManyId<TMasterKey, TSlaveKey> key, BiPredicate<Collection<TSlaveLocal>, TSlaveLocal> action, ExceptionProducer<T> exception) throws T, MasterSlaveNotFoundException {
        try {
            TMasterLocal master = masterEntity.find(key.getId1());
            TSlaveLocal slave = slaveEntity.find(key.getId2());
            // The predicate's boolean decides the outcome: true returns the key unchanged, and
            // false falls through to the exception below.
            if (action.test(slavesGetter.apply(master), slave)) {
                return key;
            }
        } catch (DBObjectNotFoundException e) {
            // Wrapping the lookup failure lets read and delete tell a missing entity apart from a
            // failed collection operation.
            throw new MasterSlaveNotFoundException(e);
        }

        throw createException(key, exception);
    }

    public void save(TMasterLocal master, Collection<? extends IdObject<TSlaveKey>> items) throws KnownException {
        // Both sides are sets of slave keys, so duplicate items collapse into one link. Example:
        // existing {1, 2} and new {2, 3} delete the link to 1, create the link to 3 and leave 2
        // alone.
        Set<TSlaveKey> existingIds = slavesGetter.apply(master).stream().map(slaveEntity::getPrimaryKey).collect(Collectors.toSet());
        Set<TSlaveKey> newIds = items.stream().map(IdObject::getId).collect(Collectors.toSet());
        TMasterKey masterId = masterEntity.getPrimaryKey(master);
        // Removals run before additions, and each change goes through delete or create, so every
        // one repeats the lookups in perform.
        process(masterId, newIds, existingIds, this::delete);
        process(masterId, existingIds, newIds, this::create);
    }

    private void process(TMasterKey masterId, Set<TSlaveKey> lookIn, Set<TSlaveKey> lookFor, Operation<TMasterKey, TSlaveKey> operation) throws KnownException {
        for (TSlaveKey id : lookFor) {
            // Acts on every key in lookFor that lookIn does not contain.
            if (!lookIn.contains(id)) {
                operation.perform(new Many2ManyId<>(masterId, id));
            }
        }
    }

    private <T extends KnownException> T createException(Many2ManyId<TMasterKey, TSlaveKey> key, ExceptionProducer<T> exception) {
        return exception.create(masterEntity.getObjectType(), slaveEntity.getObjectType(), key.getId1(), key.getId2());
    }

    private static class MasterSlaveNotFoundException extends DBObjectNotFoundException {

        public MasterSlaveNotFoundException(Throwable e) {
            super(e.getMessage(), e);
        }
    }

    /**
     * The method shape matches the constructors of RelationAlreadyExistsException and
     * RelationNotFoundException, so those constructor references can serve as producers.
     */
    private interface ExceptionProducer <E extends KnownException> {
        <TMasterKey, TSlaveKey> E create(String masterEntityName, String slaveEntityName, TMasterKey masterId, TSlaveKey slaveId);
    }

    /**
     * Works like a consumer of Many2ManyId but may throw KnownException, so this::create and
     * this::delete can be passed to process.
     */
    private interface Operation<TMasterKey, TSlaveKey> {
        void perform(Many2ManyId<TMasterKey, TSlaveKey> key) throws KnownException;
    }
}
