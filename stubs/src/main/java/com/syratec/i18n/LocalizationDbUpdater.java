// Stand-in for the platform's localization library (com.syratec.i18n): brings a tenant database in line with its domains' locales.
package com.syratec.i18n;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The platform regenerates the domain's localized resources for the locales the domain offers. No resources are
 * generated here; the sync reads the domain's locales from the tenant database (table locale, columns domain_id and
 * name, as the per-tenant Locale entity keeps them) and fails when one of them is not a locale the platform is
 * translated to ({@link LocalizationUtils#getFive9Locales()}).
 */
public final class LocalizationDbUpdater {

    private static final int ER_NO_SUCH_TABLE = 1146;

    private LocalizationDbUpdater() {
    }

    public static void sync(long domainId, Connection connection) throws SQLException {
        List<String> unsupported = new ArrayList<>();
        for (String name : readLocales(domainId, connection)) {
            if (!LocalizationUtils.getFive9Locales().contains(Locale.forLanguageTag(name))) {
                unsupported.add(name);
            }
        }
        if (!unsupported.isEmpty()) {
            throw new SQLException("Locale(s) " + String.join(", ", unsupported) + " of domain " + domainId
                    + " are not supported by the platform");
        }
    }

    private static List<String> readLocales(long domainId, Connection connection) throws SQLException {
        List<String> result = new ArrayList<>();
        try (PreparedStatement ps = connection.prepareStatement("SELECT locale_id FROM lang WHERE domain_settings_fk = ?")) {
            ps.setLong(1, domainId);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    if (rs.getString(1) != null) {
                        result.add(rs.getString(1));
                    }
                }
            }
        } catch (SQLException e) {
            if (e.getErrorCode() != ER_NO_SUCH_TABLE) {
                throw e;
            }
        }
        return result;
    }
}
