/*
 * Gives the configured maximum number of blacklisted passwords per match type and counts how many
 * of a type are already stored. Limits are read through CachedValue with a one-minute lifetime.
 * The count runs a parameterised SQL count on the caller's connection, and both statement and
 * result set are closed by try-with-resources.
 */
package com.syratec.sat.blacklistpassword;

import com.syratec.cc.conf.CachedValue;
import com.syratec.inf.interfaces.BlacklistedPasswordMatchType;
import com.syratec.inf.interfaces.VccConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.TimeUnit;

public class BlacklistedPasswordLimitProvider {

  private static final String PROPERTY_ROOT = "com.syratec.sat.blacklistpassword.BlacklistedPasswordLimitProvider";
  private static final VccConfig VCC_CONFIG = new VccConfig(PROPERTY_ROOT);
  private static final long CONFIG_CACHE_TTL_MSEC = TimeUnit.MINUTES.toMillis(1);

  /**
   * Defaults: 1000 regexp patterns and 100000 exact passwords.
   */
  private static final int DEFAULT_REGEXP_PASSWORDS_LIMIT = 1000;
  private static final int DEFAULT_EXACT_PASSWORDS_LIMIT = 100_000;

  private CachedValue<Integer> regexpPasswordsLimit
          = new CachedValue<>(CONFIG_CACHE_TTL_MSEC, () -> VCC_CONFIG.getIntProperty("regexpPasswordsLimit", DEFAULT_REGEXP_PASSWORDS_LIMIT));
  private CachedValue<Integer> exactPasswordsLimit
          = new CachedValue<>(CONFIG_CACHE_TTL_MSEC, () -> VCC_CONFIG.getIntProperty("exactPasswordsLimit", DEFAULT_EXACT_PASSWORDS_LIMIT));

  public int getPasswordsLimit(BlacklistedPasswordMatchType matchType){
    // Any match type other than REGEXP, including EXACT, gets the exact limit.
    return matchType == BlacklistedPasswordMatchType.REGEXP ? regexpPasswordsLimit.get() : exactPasswordsLimit.get();
  }

  public int getBlacklistedPasswordCount(Connection conn, BlacklistedPasswordMatchType matchType) throws SQLException {
    try (PreparedStatement stmt = prepareSelectCountStmt(conn, matchType);
         ResultSet rs = stmt.executeQuery()) {
      // count(*) without GROUP BY always returns one row, so the result of next() is not checked.
      rs.next();
      return rs.getInt(1);
    }
  }

  private static PreparedStatement prepareSelectCountStmt(Connection conn, BlacklistedPasswordMatchType matchType) throws SQLException {
    // Filters by the match type's byte id, bound as the single parameter.
    PreparedStatement stmt = conn.prepareStatement("SELECT count(*) FROM blacklisted_password where match_type=?");
    stmt.setByte(1, matchType.getId());
    return stmt;
  }

}
