package com.syratec.sat.dnis;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.notifier.IPostCommitAction;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sonus.SonusSBCService;
import com.syratec.util.Logger;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Synchronizes state of SONUS SBC devices with SAT.
 */
@Name("sonusSBCServiceSynchronizer")
@Scope(ScopeType.EVENT)
public class SonusSBCServiceSynchronizer implements IPostCommitAction {
    private static final Logger LOG = new Logger(SonusSBCServiceSynchronizer.class);

    /**
     * Sets queue each request once: repeated update() of an id, or delete() with equal values,
     * returns false and adds nothing.
     */
    private Set<Long> updatedDnises = new HashSet<>();
    private Set<DnisDeleteItem> deletedDnises = new HashSet<>();
    /**
     * Not final, so the Sonus calls can be replaced.
     */
    private Consumer<Set<Long>> dnisUpdater = SonusSBCService::synchronizeDnis;
    private IDnisDeleter dnisDeleter = SonusSBCService::deleteDnis;

    @In
    private IFacesMessages jsfMessages;

    /**
     * Synchronizes the DNISES scheduled for update and deletes the DNISES scheduled for delete.
     */
    @Override
    public void perform() throws KnownException {
        LOG.entering("perform", updatedDnises, deletedDnises);

        try {
            // All updates run before any delete. A RuntimeException stops the remaining work,
            // becomes a JSF error instead of propagating, and leaves both sets uncleared.
            dnisUpdater.accept(updatedDnises);
            for (DnisDeleteItem item: deletedDnises) {
                dnisDeleter.delete(item.getDnisId(), item.getDnisName(), item.getPartitionId());
            }
        } catch (RuntimeException e) {
            LOG.error(e);
            jsfMessages.addError(e.getMessage());
        }
    }

    /**
     * Update DNIS
     * @param dnisId SAT id of DNIS
     * @return {@code true} when dnisId was not scheduled for update before, otherwise {@code false}.
     */
    public boolean update(Long dnisId) {
        LOG.entering("update", dnisId);
        return updatedDnises.add(dnisId);
    }

    /**
     * Delete DNIS
     * @param dnisId SAT id of DNIS
     * @param dnisName DNIS phone name
     * @param partitionId SAT partition id of DNIS
     * @return {@code true} when the DNIS was not scheduled for delete before, otherwise {@code false}.
     */
    public boolean delete(Long dnisId, String dnisName, Long partitionId) {
        LOG.entering("delete", dnisId, dnisName, partitionId);
        return deletedDnises.add(new DnisDeleteItem(dnisId, dnisName, partitionId));
    }

    interface IDnisDeleter {
        void delete(Long dnisId, String dnisName, Long partitionId);
    }

    /**
     * Equality covers all three fields, so the same id with a different name or partition is a
     * separate deletion.
     */
    @Getter
    @EqualsAndHashCode
    @AutoCoverage
    @AllArgsConstructor
    private static class DnisDeleteItem {
        private Long dnisId;
        private String dnisName;
        private Long partitionId;
    }

}
