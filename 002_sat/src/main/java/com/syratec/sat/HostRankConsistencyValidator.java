package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.consistency.IConsistencyValidator;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.ToLongFunction;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

import org.apache.log4j.Level;

/**
 * Checks, before a change is committed, that the ranks a server gives to its hosts of one kind
 * (media hosts, SUM hosts) are all different. Subclasses tell the kind in their {@code @Create}.
 *
 * @param <THome> local home of the rank objects
 * @param <TLocal> rank object
 */
public class HostRankConsistencyValidator<THome, TLocal> implements IConsistencyValidator {

    private static final Logger LOG = new Logger(HostRankConsistencyValidator.class);

    static final String MSG_DUPLICATED_RANK = "%1$s Host rank %2$s is used more than once by the server (id = %3$s)";

    private final Set<Long> hostIds = new LinkedHashSet<>();

    private String hostKind;
    private THome home;
    private Function<TLocal, Long> idGetter;
    private ToLongFunction<TLocal> rankGetter;
    private RanksFinder<THome, TLocal> ranksFinder;

    /**
     * @param hostKind name of the kind of ranked hosts, for messages
     * @param home home of the rank objects
     * @param idGetter id of a rank object
     * @param rankGetter rank of a rank object
     * @param ranksFinder rank objects of a server
     */
    protected void init(String hostKind, THome home, Function<TLocal, Long> idGetter, ToLongFunction<TLocal> rankGetter,
                        RanksFinder<THome, TLocal> ranksFinder) {
        this.hostKind = hostKind;
        this.home = home;
        this.idGetter = idGetter;
        this.rankGetter = rankGetter;
        this.ranksFinder = ranksFinder;
    }

    public void onHostRankChanged(Long hostId) {
        if (hostId != null) {
            hostIds.add(hostId);
        }
    }

    @Override
    public void validate() throws KnownException {
        LOG.entering(Level.INFO, "validate", hostKind, hostIds);
        for (Long hostId : hostIds) {
            Collection<TLocal> ranks;
            try {
                ranks = ranksFinder.find(home, hostId);
            } catch (FinderException e) {
                throw new EJBException(e);
            }
            Map<Long, Long> rankToId = new HashMap<>();
            for (TLocal rank : ranks) {
                Long other = rankToId.put(rankGetter.applyAsLong(rank), idGetter.apply(rank));
                if (other != null) {
                    LOG.debug("rank objects " + other + " and " + idGetter.apply(rank) + " have the same rank");
                    throw KnownException.createFmt(MSG_DUPLICATED_RANK, hostKind, rankGetter.applyAsLong(rank), hostId);
                }
            }
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[hostIds=" + hostIds + "]";
    }

    /**
     * Finds the rank objects of a server.
     */
    public interface RanksFinder<THome, TLocal> {

        Collection<TLocal> find(THome home, Long hostId) throws FinderException;
    }
}
