/*
 * Checks the read-only statement resources under a tenant. Funds of 30 and 5 are credited through
 * REST. Two statements, their service charges and the link from the first fund entry to a
 * statement are then written directly with SQL through insert. Finally the REST listings of
 * statements, service charges and log entries are read back.
 */
package com.syratec.sat.rest.tenantstatement;

import static com.syratec.sat.rest.RestFixtures.insert;
import static com.syratec.sat.rest.RestFixtures.items;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** A tenant's billing statements, read-only, with their service charges and fund log entries. */
public class TenantStatementRestCRUDTest {
    private final SatServer.Client client = AuthenticatorTest.admin();

    @Test
    public void statementsWithTheirChargesAndLogEntries() {
        JSONObject tenant = RestFixtures.tenant(client, RestFixtures.unique("tn"));
        long id = tenant.getLong("id");
        String tenantPath = "/api/rest/tenants/" + id;
        // Each fund is a CREDIT with comment c, and only the amount varies: 30 for the first, 5
        // for the second.
        String fund = "{\"tenantId\":" + id + ",\"action\":\"CREDIT\",\"amount\":%d,\"comment\":\"c\"}";
        long credit = RestFixtures.create(client, tenantPath + "/funds", String.format(fund, 30));
        RestFixtures.create(client, tenantPath + "/funds", String.format(fund, 5));

        // the platform's billing run writes the statements: two periods, the first with two charges and one fund entry
        String statement = "INSERT INTO acct_stmt (stmt_id, num, account_fk, contact_fk, starting_balance, ending_balance,"
                + " period_total, period_start, period_end) SELECT ?, num, id, contact_fk, ?, ?, ?, 0, ? FROM account"
                + " WHERE num = ?";
        // The arguments fill stmt_id, the starting, ending and period totals, period_end and the
        // account num. Statement 1000 goes from 0 to 30 with a period total of 30, matching the
        // first credit. The account and contact columns are copied from the account row with that
        // num, and first is later used as this statement's id.
        long first = insert(statement, 1000L, 0.0, 30.0, 30.0, 1000L, tenant.getString("accountId"));
        // Statement 2000 continues from 30 to 35, a period total of 5, matching the second credit.
        insert(statement, 2000L, 30.0, 35.0, 5.0, 2000L, tenant.getString("accountId"));
        // unit_cost is fixed at 10, so Agents with 2 units totals 20 and Lines with 1 unit totals
        // 10.
        String charge = "INSERT INTO acct_stmt_entry (account_statement_fk, category, units, unit_cost) VALUES (?, ?, ?, 10)";
        insert(charge, first, "Agents", 2.0);
        insert(charge, first, "Lines", 1.0);
        // Only the 30 credit is tied to the first statement, so exactly one log entry is expected
        // under it.
        insert("UPDATE acct_log_entry SET account_statement_fk = ? WHERE id = ?", first, credit);

        // With descending time, the test expects the second statement first and the first
        // statement at index 1.
        JSONArray statements = items(client, tenantPath + "/statements?order_by=-time");
        assertEquals(2, statements.length());
        assertEquals(first, statements.getJSONObject(1).getLong("id"));
        assertEquals("c", statements.getJSONObject(1).getJSONObject("contact").getString("name"));
        JSONArray charges = items(client, tenantPath + "/statements/" + first + "/service-charges?order_by=category");
        // Ordered by category, Agents comes before Lines, and 2 units times 10 gives 20.
        assertEquals(20.0, charges.getJSONObject(0).getDouble("total"), 1e-9);
        JSONArray entries = items(client, tenantPath + "/statements/" + first + "/log-entries");
        assertEquals(1, entries.length());
        // The fund's CREDIT action is expected back with the label Credit.
        assertEquals("Credit", entries.getJSONObject(0).getString("action"));
    }
}
