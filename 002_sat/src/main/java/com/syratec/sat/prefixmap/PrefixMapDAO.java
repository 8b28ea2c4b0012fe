/*
 * Keeps a conversation-scoped, in-memory registry of prefix map names keyed by generated negative
 * ids. On Seam creation it loads all names from PrefixMapUtils. create and rename call
 * PrefixMapUtils first and update the registry only if that call returns. Ids are generated, not
 * read from the store, so an id is only meaningful within the conversation that built this DAO.
 */
package com.syratec.sat.prefixmap;

import com.syratec.inf.acct.PrefixMapUtils;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBObjectAlreadyExists;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.IdFactory;
import com.syratec.sat.SatEntity;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("PrefixMapDAO")
@Scope(ScopeType.CONVERSATION)
public class PrefixMapDAO {

    private static final Logger LOG = new Logger(PrefixMapDAO.class);
    /**
     * Id-to-entity registry; entities are only added here and are renamed in place.
     */
    private final Map<Long, PrefixMapEntity> items = new HashMap<>();
    /**
     * A live read-only view, so maps added by create appear without rebuilding it.
     */
    private final Collection<PrefixMapEntity> itemsView = Collections.unmodifiableCollection(items.values());

    @Create
    public void create() {
        LOG.entering("create");
        try {
            // Clearing first means a repeated call rebuilds the registry instead of appending to
            // it.
            this.items.clear();

            for(final String prefixName : PrefixMapUtils.getPrefixMapNames(true)) {
                final PrefixMapEntity prefixMap = new PrefixMapEntity(IdFactory.generateNegativeId(), prefixName);

                this.items.put(prefixMap.getId(), prefixMap);
            }

        } catch (Exception e) {
            // A load failure is only logged, leaving the registry empty or holding whatever was
            // loaded before the exception.
            LOG.error("", e);
        }
    }

    public Collection<PrefixMapEntity> finalAll() {
        return itemsView;
    }

    public PrefixMapEntity findById(Long objectId) throws DBObjectNotFoundException {
        LOG.entering("findById", objectId);

        final PrefixMapEntity prefixMap = items.get(objectId);
        // Reached for both an unknown id and a null id, since no null key is ever stored.
        if (prefixMap == null)
            throw new DBObjectNotFoundException(objectId, SatEntity.PREFIX_MAP.getItemName());

        return LOG.exitAndReturn("findById", prefixMap);
    }

    public PrefixMapEntity create(final String name) throws KnownException {
        LOG.entering("create", name);
        try {
            // The name check runs before uniqueness. A null name makes startsWith throw
            // NullPointerException, which surfaces as "Internal error".
            checkName(name);
            checkForUniqueness(name);

            // The store is updated before the registry; if this call throws, nothing is added to
            // items.
            PrefixMapUtils.addPrefixMap(name);

            final PrefixMapEntity prefixMap = new PrefixMapEntity(IdFactory.generateNegativeId(), name);
            this.items.put(prefixMap.getId(), prefixMap);

            return prefixMap;

        } catch (KnownException e) {
            // KnownException is rethrown as-is so its message reaches the user; anything else
            // becomes a generic "Internal error".
            throw e;

        } catch (Exception e) {
            throw new KnownException("Internal error", e);
        }
    }

    public PrefixMapEntity rename(final Long objectId, final String newName) throws KnownException {
        LOG.entering("rename", objectId, newName);
        try {
            final PrefixMapEntity prefixMap = this.findById(objectId);
            // An unchanged name skips validation and the store call, so re-saving under the same
            // name cannot fail the uniqueness check.
            if (!prefixMap.getName().equals(newName)) {
                checkName(newName);

                checkForUniqueness(newName);

                // The store is renamed before the in-memory entity, so a failure here leaves the
                // old name in both places.
                PrefixMapUtils.renamePrefixMap(prefixMap.getName(), newName);

                prefixMap.setName(newName);
            }

            return prefixMap;

        } catch (KnownException e) {
            throw e;

        } catch (Exception e) {
            throw new KnownException("Internal error", e);
        }
    }

    private static void checkForUniqueness(final String name) throws KnownException {
        final boolean prefixMapExists;
        try {
            prefixMapExists = PrefixMapUtils.prefixMapExists(name, true);
        } catch (Exception e) {
           throw new KnownException("Internal error", e);
        }

        if (prefixMapExists) {
            throw new DBObjectAlreadyExists(SatEntity.PREFIX_MAP.getItemName(), name);
        }
    }

    private static void checkName(final String name) throws KnownException {
        // A case-sensitive check. Unlike the item's pattern, it accepts "rate_" with nothing after
        // it.
        if (!name.startsWith("rate_")) {
          throw new KnownException("Prefix Map name should be started with \"rate_\"");

        }
    }

}
