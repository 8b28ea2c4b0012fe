/*
 * Builds the replication monitor feed. It runs one fixed query listing each replicator with its
 * control host, master host, customer count, derived status and delays, plus one row per slave
 * host it serves. It then serialises the rows as {"items":[{...},...]}, with every value written
 * as a JSON string.
 */
package com.syratec.sat.replicator;

import java.util.List;
import java.util.Map;

public final class ReplicatorMonitor {

    /**
     * The left joins on customer_map and host give one row per replicator and slave pair; a
     * replicator with no customers still appears once with a null slave_host. Heartbeat and
     * transaction times are in milliseconds, so they are divided by 1000 before comparison with
     * unix_timestamp(now()). Status 2 becomes 8 if the heartbeat is over 120 s old, otherwise 9 if
     * the last transaction is over 120 s old. Status 3 becomes 8 on a stale heartbeat. Other
     * statuses pass through. Example: status 2 with a heartbeat 150 s old gives 8.
     */
    static final String SQL =
            "select distinct " +
            "concat_ws(':',sh.host_name,sh.port) as slave_host, "
            + "concat_ws(':',mh.host_name,mh.port) as master_host, "
            + "concat_ws(':',rh.host_name,rh.port) as control_host, "
            + "rt.replicator_tool_id as r_id, rt.replicator_name as r_name, "
            + "(select count(*) from customer_map c where replicator_tool_fk=rt.replicator_tool_id) as n_cust, "
            + "(CASE replicator_process_status"
            + "        WHEN 2 THEN "
            + "             IF(unix_timestamp(now()) - (replicator_heartbeat_time div 1000) > 120,8,"
            + "            IF(unix_timestamp(now()) - (last_transaction_time div 1000) > 120,9,2) )"
            + "        WHEN 3 THEN "
            + "            IF(unix_timestamp(now()) - (replicator_heartbeat_time div 1000) > 120, 8, 3)"
            + "            ELSE replicator_process_status"
            + "        END) status, "
            + "(unix_timestamp(now()) - (replicator_heartbeat_time div 1000)) as heartbeat_delay, "
            + "(unix_timestamp(now()) - (last_transaction_time div 1000)) as replicator_delay, "
            + "rt.allow_auto_assign, rt.last_error_code, rt.last_error_message, left(rt.last_error_sql,200) as last_error_sql, rt.last_error_db "
            + "from replicator_tool rt "
            + "join host rh on rh.host_id = rt.replicator_host_fk "
            + "join host mh on mh.host_id = rt.master_host_fk "
            + "left join customer_map cm on rt.replicator_tool_id = cm.replicator_tool_fk "
            + "left join host sh on sh.host_id=cm.slave_host_fk "
            + "order by slave_host, r_name";

    /**
     * Each row map becomes one object whose keys follow the map's iteration order. Numbers are
     * quoted too, e.g. {"r_id":"3","n_cust":"12",...}.
     */
    public static String data() throws Exception {

        List<Map<String, String>> rows = Utils.execute(SQL);

        StringBuilder buf = new StringBuilder();
        for(Map<String, String> row : rows) {
            StringBuilder b = new StringBuilder();
            for(Map.Entry<String, String> e : row.entrySet()) {
                if (b.length() > 0) b.append(",");
                b.append(String.format("\"%s\":\"%s\"", Utils.jsonEncode(e.getKey()), Utils.jsonEncode(e.getValue())));
            }
            // Braces are added only after the key/value pairs are joined with commas.
            b.append("}");
            b.insert(0, "{");

            // A comma goes before every object after the first; no rows gives {"items":[]}.
            if (buf.length() > 0) buf.append(",");
            buf.append(b);
        }

        buf.insert(0, "{\"items\":[");
        buf.append("]}");

        return buf.toString();
    }


}
