// Stand-in for the platform's database installation (its schema and data scripts): the reference rows SAT reads by id or name, and SAT's first administrator.
package com.syratec.inf.seed;

import com.syratec.auth.AuthUtils;
import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.HostRole;
import com.syratec.inf.acct.interfaces.Locations;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.ejb.DBServerRole;
import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.inf.ejb.container.EntityContainer;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.DBCon;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DataCenterLocalHome;
import com.syratec.inf.interfaces.DataRetentionType;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.NumberCategory;
import com.syratec.inf.interfaces.PropUtil;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.inf.interfaces.PurgeScheduleType;
import com.syratec.inf.interfaces.RoleLocal;
import com.syratec.inf.interfaces.RoleLocalHome;
import com.syratec.inf.interfaces.SatPermissionLocal;
import com.syratec.inf.interfaces.SatPermissionLocalHome;
import com.syratec.inf.interfaces.SatSpecialPermissionLocal;
import com.syratec.inf.interfaces.SatSpecialPermissionLocalHome;
import com.syratec.inf.interfaces.ServiceCenterType;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.interfaces.UserMainLocalHome;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SATSpecialPermission;
import com.syratec.util.JndiUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.Startup;

/**
 * Run at every start (a {@code @Startup} component; {@link #run()} for code that starts without Seam), safe to run
 * again: the entity tables are created by the EJB stand-in from their interfaces, then the reference rows are
 * written with the ids of the platform's enums, and the administrator named in sat-db.properties
 * ({@value #ADMIN_NAME_KEY}, {@value #ADMIN_PASSWORD_KEY}; a system property of the same key wins) is created when
 * missing, given the setting's password (kept as its hash), the roles {@link #ADMIN_ROLES}, every SAT permission
 * (each target with each of its actions) and every special permission. This machine (PropUtil's host name) is
 * registered when missing as a host of the provider {@value #PROVIDER_KEY} of the data center {@value #DATA_CENTER_KEY}.
 */
@Name("databaseSeed")
@Scope(ScopeType.APPLICATION)
@Startup
public class SeedData {
    private static final Logger LOG = Logger.getLogger(SeedData.class);

    public static final String ADMIN_NAME_KEY = "sat.admin.name";
    public static final String ADMIN_PASSWORD_KEY = "sat.admin.password";
    /** the data center and provider this machine is a host of, as the platform's install registers it */
    public static final String DATA_CENTER_KEY = "platform.dataCenter";
    public static final String PROVIDER_KEY = "platform.provider";

    /** the user roles SAT looks up by name (UserRole, UserUtils' ranks, PartitionUtils), in the platform's order */
    static final List<String> ROLES = Arrays.asList("Agent", "DomainSupervisor", "DomainAdmin", "Reporting",
            "Analytics", "PartitionAdmin", "CrmManager", "ReportAdmin", "Support", "SupportAdmin", "ProviderAdmin",
            "RootProviderAdmin", "SystemAdmin", "RootSystemAdmin", "System");

    /** the administrator's roles: the highest system role a person holds, and those SAT asks for by name */
    static final List<String> ADMIN_ROLES = Arrays.asList("RootSystemAdmin", "SystemAdmin", "Support");

    /** short names of the cluster roles (part of a cluster's route key, at most 3 characters) */
    private static final Map<ClusterRole, String> CLUSTER_ROLE_SHORT_NAMES = new EnumMap<>(ClusterRole.class);

    static {
        String[][] shortNames = {{"VCC", "VCC"}, {"VFE", "VFE"}, {"VBE", "VBE"}, {"SBC", "SBC"}, {"REGISTER", "REG"},
            {"AMD", "AMD"}, {"TTS", "TTS"}, {"FSW", "FSW"}, {"MESSAGING", "MSG"}, {"DS_MESSAGING", "DSM"},
            {"VCC_MESSAGING", "VCM"}, {"AUDIT_MESSAGING", "AUM"}, {"SIPREC_MONITORING", "SRM"}, {"TTS_DATABASE", "TDB"},
            {"WMS", "WMS"}, {"WCS", "WCS"}, {"WAS", "WAS"}, {"WDB", "WDB"}, {"TURN", "TRN"}, {"STUN", "STN"}};
        for (String[] s : shortNames) {
            CLUSTER_ROLE_SHORT_NAMES.put(ClusterRole.valueOf(s[0]), s[1]);
        }
    }

    /** the hours a day's purge runs unless a domain says otherwise: bit n = hour n, here the night hours 00-05 */
    static final int DEFAULT_PURGE_HOUR_FLAGS = 0x3F;


    @Create
    public void create() {
        try {
            run();
        } catch (RuntimeException e) {
            LOG.error("seed data not written (is MariaDB up? stubs/db/start-mariadb.sh): " + e.getMessage(), e);
        }
    }

    /** writes the reference rows and the administrator; every step leaves rows that are already right alone */
    public static synchronized void run() {
        long start = System.currentTimeMillis();
        String db = DbSettings.appDb();
        // tables first, outside the transaction (DDL would commit it)
        EntityContainer.ensureTables(db, "Role", "ClusterRole", "HostRole", "TenantFeature", "DataRetentionType",
                "PurgeScheduleType", "NumberCategory", "DBServerRole", "SatSpecialPermission", "SatPermission",
                "UserMain", "Location");
        // ids up to MAX_RESERVED_LOCATION_ID are the platform's reserved Locations: the ones users make come after them
        try (Connection c = DbSettings.dataSource(db).getConnection(); Statement s = c.createStatement()) {
            s.execute("ALTER TABLE location AUTO_INCREMENT = " + (Locations.MAX_RESERVED_LOCATION_ID + 1));
        } catch (SQLException e) {
            throw new EJBException("cannot reserve the platform's Location ids: " + e.getMessage(), e);
        }
        try (Transaction t = TransactionUtils.beginNewTransaction()) {
            writeReferenceRows();
            seedAdministrator();
            registerThisHost();
            t.commit();
        }
        LOG.info("seed data checked in " + (System.currentTimeMillis() - start) + " ms");
    }

    private static void writeReferenceRows() {
        try (Connection c = DBCon.getAppConnection(true)) {
            for (String role : ROLES) {
                update(c, "INSERT INTO role (name) SELECT ? FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM role WHERE name = ?)",
                        role, role);
            }
            for (ClusterRole r : ClusterRole.values()) {
                update(c, "INSERT INTO cluster_role (id, name, short_name) VALUES (?, ?, ?)"
                        + " ON DUPLICATE KEY UPDATE name = VALUES(name), short_name = VALUES(short_name)",
                        r.getId(), r.getName(), CLUSTER_ROLE_SHORT_NAMES.get(r));
            }
            for (HostRole r : HostRole.values()) {
                update(c, "INSERT INTO host_role (id, name) VALUES (?, ?) ON DUPLICATE KEY UPDATE name = VALUES(name)",
                        r.getDbPK(), r.name());
            }
            for (TenantFeature f : TenantFeature.values()) {
                update(c, "INSERT IGNORE INTO tenant_feature (id) VALUES (?)", f.getId());
            }
            for (DataRetentionType d : DataRetentionType.values()) {
                update(c, "INSERT INTO data_retention_type (id, name) VALUES (?, ?) ON DUPLICATE KEY UPDATE name = VALUES(name)",
                        d.getDbId(), d.name());
            }
            for (PurgeScheduleType p : PurgeScheduleType.values()) {
                String day = p.name().charAt(0) + p.name().substring(1).toLowerCase();
                update(c, "INSERT INTO purge_schedule_type (id, name, default_hour_flags) VALUES (?, ?, ?)"
                        + " ON DUPLICATE KEY UPDATE name = VALUES(name)", p.getDbId(), day, DEFAULT_PURGE_HOUR_FLAGS);
            }
            for (NumberCategory n : NumberCategory.values()) {
                update(c, "INSERT INTO number_category (id, name) VALUES (?, ?) ON DUPLICATE KEY UPDATE name = VALUES(name)",
                        n.getId(), n.getName());
            }
            for (DBServerRole r : DBServerRole.values()) {
                update(c, "INSERT INTO db_server_role (id, name) VALUES (?, ?) ON DUPLICATE KEY UPDATE name = VALUES(name)",
                        r.getDbId(), r.name());
            }
            for (SATSpecialPermission p : SATSpecialPermission.values()) {
                update(c, "INSERT IGNORE INTO sat_special_permission (id) VALUES (?)", p.getId());
            }
        } catch (SQLException | NamingException e) {
            throw new EJBException("cannot write the reference rows: " + e.getMessage(), e);
        }
    }

    /** the platform's reserved Locations hold ids up to Locations.MAX_RESERVED_LOCATION_ID: new ones come after */
    private static void update(Connection c, String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            ps.executeUpdate();
        }
    }

    private static void seedAdministrator() {
        String name = DbSettings.get(ADMIN_NAME_KEY, "");
        String password = DbSettings.get(ADMIN_PASSWORD_KEY, "");
        if (name.isEmpty() || password.isEmpty()) {
            LOG.warn("no administrator seeded: set " + ADMIN_NAME_KEY + " and " + ADMIN_PASSWORD_KEY + " in "
                    + DbSettings.SETTINGS_FILE);
            return;
        }
        try {
            UserMainLocalHome users = JndiUtils.home(UserMainLocalHome.class);
            UserMainLocal admin;
            try {
                admin = users.findByName(name);
            } catch (ObjectNotFoundException e) {
                admin = users.createSatUser(name);
                LOG.info("administrator " + name + " created");
            }
            if (!AuthUtils.verifyPassword(admin.getPasswordHash(), password)) {
                admin.setPassword(password);
            }

            RoleLocalHome roles = JndiUtils.home(RoleLocalHome.class);
            for (String role : ADMIN_ROLES) {
                admin.getIndividualRoles().add(roles.findByName(role));
            }

            Set<String> granted = new HashSet<>();
            for (SatPermissionLocal p : admin.getSatPermissions()) {
                granted.add(p.getTarget() + " " + p.getAction());
            }
            SatPermissionLocalHome permissions = JndiUtils.home(SatPermissionLocalHome.class);
            for (SatPermissionTarget target : SatPermissionTarget.values()) {
                for (SatPermissionAction action : target.getActions()) {
                    if (!granted.contains(target.getDbValue() + " " + action.getDbValue())) {
                        permissions.create(admin, action.getDbValue(), target.getDbValue());
                    }
                }
            }

            SatSpecialPermissionLocalHome specials = JndiUtils.home(SatSpecialPermissionLocalHome.class);
            for (SATSpecialPermission special : SATSpecialPermission.values()) {
                SatSpecialPermissionLocal local = specials.findByPrimaryKey(special.getId());
                admin.getSatSpecialPermissions().add(local);
            }
        } catch (FinderException | CreateException e) {
            throw new EJBException("cannot seed the administrator " + name + ": " + e.getMessage(), e);
        }
    }

    private static void registerThisHost() {
        try {
            String hostName = PropUtil.getThisHostName();
            HostLocalHome hosts = JndiUtils.home(HostLocalHome.class);
            try {
                hosts.findByName(hostName);
                return;
            } catch (ObjectNotFoundException e) {
                LOG.info("this host " + hostName + " registered");
            }
            String dataCenterName = DbSettings.get(DATA_CENTER_KEY, "local");
            String providerName = DbSettings.get(PROVIDER_KEY, "local");
            DataCenterLocalHome dataCenters = JndiUtils.home(DataCenterLocalHome.class);
            DataCenterLocal dataCenter;
            try {
                dataCenter = dataCenters.findByName(dataCenterName);
            } catch (ObjectNotFoundException e) {
                dataCenter = dataCenters.create(dataCenterName);
                dataCenter.setType(ServiceCenterType.DATACENTER.getDbValue());
            }
            ProviderLocal provider = null;
            ProviderLocalHome providers = JndiUtils.home(ProviderLocalHome.class);
            for (ProviderLocal p : providers.findByDataCenterId(dataCenter.getId())) {
                provider = providerName.equals(p.getName()) ? p : provider;
            }
            hosts.create(hostName, provider != null ? provider : providers.create(providerName, dataCenter));
        } catch (NameNotFoundException | FinderException | CreateException e) {
            throw new EJBException("cannot register this host: " + e.getMessage(), e);
        }
    }

}
