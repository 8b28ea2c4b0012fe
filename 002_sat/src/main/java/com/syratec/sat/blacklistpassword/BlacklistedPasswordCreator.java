/*
 * Bulk-inserts blacklisted passwords of one match type in a new transaction while respecting the
 * per-type limit. Passwords are checked one by one, and the valid ones are batched into an INSERT
 * IGNORE. Rows the database did not insert are counted as duplicates, and the inserted rows are
 * audited batch by batch. The remaining capacity is re-read before each batch. Whatever was
 * neither created nor skipped as duplicate or invalid is reported as over the limit.
 */
package com.syratec.sat.blacklistpassword;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.ejb.BlacklistedPasswordBean;
import com.syratec.inf.interfaces.BlacklistedPasswordMatchType;
import com.syratec.inf.interfaces.InvalidBlacklistedPasswordException;
import com.syratec.inf.interfaces.InvalidBlacklistedPasswordPatternLengthException;
import com.syratec.inf.interfaces.InvalidBlacklistedPasswordPatternSyntaxException;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DbConnectionFactory;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.importer.CreationResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Supplier;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("blacklistedPasswordCreator")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class BlacklistedPasswordCreator {

    @In
    private DbConnectionFactory dbConnection;

    @In
    private TransactionManager transactionManager;

    @In
    private BlacklistedPasswordAuditor blacklistedPasswordAuditor;

    private RegExpValidator regexpValidator = BlacklistedPasswordMatchType::validate;

    /**
     * Ids are generated before insertion, so each batched row and its audit item share the same
     * id.
     */
    private Supplier<Long> idFactory = BlacklistedPasswordBean::generateId;

    private BlacklistedPasswordLimitProvider blacklistedPasswordLimitProvider =
            new BlacklistedPasswordLimitProvider();

    public CreationResult<BlacklistedPasswordItemsSkippedReason> createItems(
        BlacklistedPasswordMatchType matchType, List<String> passwords) throws KnownException {
        // t.commit() runs only after every batch and its audit have finished, so an exception from
        // any of them skips the commit.
        try (Transaction t = transactionManager.beginNewTransaction()) {
            try (Connection conn = dbConnection.getAppConnection()){
                CreationResult<BlacklistedPasswordItemsSkippedReason> result = insertPasswords(conn, matchType, passwords);
                t.commit();
                return result;
            }
        } catch (SQLException e) {
            // SQL failures leave this method unchecked, while KnownException from auditing passes
            // through unchanged.
            throw new RuntimeException(e);
        }
    }

    /**
     * The configured limit minus the current row count for this type, read on the same connection.
     * Zero or less means there is no room.
     */
    private int getRemainingCount(Connection conn, BlacklistedPasswordMatchType matchType) throws SQLException {
        return blacklistedPasswordLimitProvider.getPasswordsLimit(matchType) -
            blacklistedPasswordLimitProvider.getBlacklistedPasswordCount(conn, matchType);
    }

    private CreationResult<BlacklistedPasswordItemsSkippedReason> insertPasswords(Connection conn,
        BlacklistedPasswordMatchType matchType, List<String> passwords) throws SQLException, KnownException {

        CreationResult<BlacklistedPasswordItemsSkippedReason> creationResult = new CreationResult<>(0);

        try (PreparedStatement insertStmt = conn.prepareStatement(
                "INSERT IGNORE INTO blacklisted_password (id, pattern, match_type) VALUES (?, ?, ?)")) {
            Iterator<String> itPasswords = passwords.iterator();
            int remainingCount;

            // The outer loop re-reads the capacity before each batch. A duplicate ignored by
            // INSERT IGNORE took a slot in the batch without adding a row, so the next pass can
            // fill that slot. For example, with room for 3, if one of 3 batched passwords already
            // exists, the re-read shows 1 left and one more password is taken.
            while (itPasswords.hasNext() &&
                    ((remainingCount = getRemainingCount(conn, matchType)) > 0)) {

                int invalidCount = 0;
                int ignoredCount = 0;
                List<BlacklistedPasswordItem> items = new LinkedList<>();

                while (itPasswords.hasNext() && remainingCount > 0) {
                    String password = itPasswords.next();
                    // Invalid passwords are counted, but they do not use up remaining capacity.
                    if (!isValid(password, matchType)) {
                        invalidCount++;
                        continue;
                    }

                    long id = idFactory.get();
                    items.add(new BlacklistedPasswordItem(id, password, matchType));

                    insertStmt.setLong(1, id);
                    insertStmt.setString(2, password);
                    insertStmt.setByte(3, matchType.getId());
                    insertStmt.addBatch();
                    remainingCount--;
                }

                // executeBatch returns one count per added statement, in order, so this walk stays
                // in step with items. Any count other than 1 is treated as an ignored duplicate.
                // That item is dropped, so it is neither counted as created nor audited.
                Iterator<BlacklistedPasswordItem> it = items.iterator();
                for (int result : insertStmt.executeBatch()) {
                    it.next();
                    if (result != 1) {
                        it.remove();
                        ignoredCount++;
                    }
                }

                creationResult.addCreated(items.size());
                creationResult.addSkipped(BlacklistedPasswordItemsSkippedReason.DUPLICATED, ignoredCount);
                creationResult.addSkipped(BlacklistedPasswordItemsSkippedReason.INVALID, invalidCount);

                // Each batch is audited with only the rows that were actually inserted.
                blacklistedPasswordAuditor.auditPasswordsCreation(conn, items);
            }
        }

        // Passwords that were never read because capacity ran out make up this remainder. For
        // example, with 10 passwords, 5 created, 1 duplicate and 2 invalid, 10 - 5 - 3 gives 2
        // skipped as LIMIT_EXCEEDED.
        creationResult.addSkipped(
            BlacklistedPasswordItemsSkippedReason.LIMIT_EXCEEDED,
            passwords.size() - creationResult.getCreatedCount() - creationResult.getTotalSkippedCount()
        );

        return creationResult;
    }

    /**
     * Returns false on any InvalidBlacklistedPasswordException. Both checked exceptions of
     * RegExpValidator must be caught through this type.
     */
    public boolean isValid(String password, BlacklistedPasswordMatchType matchType) {
        try {
            regexpValidator.validate(password, matchType);
            return true;
        } catch (InvalidBlacklistedPasswordException e) {
            return false;
        }
    }

    /**
     * Functional shape of BlacklistedPasswordMatchType.validate, which the CRUD handler also uses.
     * It throws on bad syntax or bad length and returns normally otherwise.
     */
    interface RegExpValidator {
        void validate(String password, BlacklistedPasswordMatchType matchType)
            throws InvalidBlacklistedPasswordPatternSyntaxException, InvalidBlacklistedPasswordPatternLengthException;
    }
}
