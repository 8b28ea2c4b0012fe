/*
 * Enforces the per-match-type limit on blacklisted passwords after changes. created() collects the
 * match types touched by creations. validate() then opens one connection and compares the stored
 * count for each collected type against its configured limit. It fails on the first type that is
 * over the limit.
 */
package com.syratec.sat.blacklistpassword;

import com.syratec.inf.interfaces.BlacklistedPasswordMatchType;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DbConnectionFactory;
import com.syratec.sat.consistency.IConsistencyValidator;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("blacklistedPasswordConsistencyValidator")
public class BlacklistedPasswordConsistencyValidator implements IConsistencyValidator {

    private static final String MSG_LIMIT_REACHED = "\"%s\" Blacklisted Passwords limit (%s) has been reached";

    @In
    private DbConnectionFactory dbConnection;

    private BlacklistedPasswordLimitProvider blacklistedPasswordLimitProvider = new BlacklistedPasswordLimitProvider();

    /**
     * Being a set, it triggers only one count query per type, however many entries of that type
     * were created.
     */
    private Set<BlacklistedPasswordMatchType> matchTypes = new HashSet<>();

    @Override
    public void validate() throws KnownException {
        // No connection is opened when no creation was recorded.
        if (matchTypes.isEmpty()) {
            return;
        }

        try (Connection conn = dbConnection.getAppConnection()) {
            for (BlacklistedPasswordMatchType matchType : matchTypes) {
                int limit = blacklistedPasswordLimitProvider.getPasswordsLimit(matchType);
                // The test is strictly greater than. With a limit of 100, a count of 100 is
                // accepted and 101 fails.
                if (blacklistedPasswordLimitProvider.getBlacklistedPasswordCount(conn, matchType) > limit) {
                    throw KnownException.createFmt(BlacklistedPasswordConsistencyValidator.MSG_LIMIT_REACHED, matchType, limit);
                }
            }
        } catch (SQLException e) {
            throw new KnownException("Internal error: :" + e.getMessage(), e);
        }
    }

    public void created(BlacklistedPasswordMatchType matchType) {
        matchTypes.add(matchType);
    }
}
