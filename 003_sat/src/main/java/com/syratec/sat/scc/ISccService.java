package com.syratec.sat.scc;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.scc.host.SccHostSearchCriteria;
import com.syratec.sat.scc.migrationrule.SccMigrationRuleSearchCriteria;
import com.syratec.sat.scc.model.CreateHostRequest;
import com.syratec.sat.scc.model.CreateMigrationRuleRequest;
import com.syratec.sat.scc.model.Farm;
import com.syratec.sat.scc.model.Host;
import com.syratec.sat.scc.model.HostState;
import com.syratec.sat.scc.model.MigrationRule;
import com.syratec.sat.scc.model.UpdateHostRequest;
import com.syratec.sat.scc.model.UpdateMigrationRuleRequest;

import java.util.List;

/**
 * The SCC (session control) service as SAT manages it: its hosts, their states, its farms and the rules
 * that migrate domains to its farms. The component "sccService" implements it.
 */
public interface ISccService {

    /** name of the component that implements the service */
    String NAME = "sccService";

    /**
     * Returns the host the service answers. In SccService, a 404 here is a failed call rather than
     * a not-found error.
     */
    Host createHost(CreateHostRequest request) throws KnownException;

    /**
     * In SccService, an unknown id is answered 404 and ends in DBObjectNotFoundException.
     */
    Host readHost(String hostId) throws KnownException;

    /**
     * The id travels apart from the request, because the request has no id field.
     */
    void updateHost(UpdateHostRequest request, String hostId) throws KnownException;

    void deleteHost(String hostId) throws KnownException;

    /**
     * @return the hosts matching the criteria (a criteria field left empty matches any value)
     */
    List<Host> selectHosts(SccHostSearchCriteria criteria) throws KnownException;

    /**
     * These states are a dictionary that SccStatesProvider caches for a minute.
     */
    List<HostState> listHostsStates() throws KnownException;

    List<Farm> listFarms() throws KnownException;

    /**
     * Returns the rule the service answers. The request carries no rule id.
     */
    MigrationRule createMigrationRule(CreateMigrationRuleRequest request) throws KnownException;

    MigrationRule readMigrationRule(String ruleId) throws KnownException;

    /**
     * The id travels apart from the request, because the request has no id field.
     */
    void updateMigrationRule(UpdateMigrationRuleRequest request, String ruleId) throws KnownException;

    void deleteMigrationRule(String ruleId) throws KnownException;

    /**
     * @return the migration rules matching the criteria (a criteria field left empty matches any value)
     */
    List<MigrationRule> selectMigrationRules(SccMigrationRuleSearchCriteria criteria) throws KnownException;
}
