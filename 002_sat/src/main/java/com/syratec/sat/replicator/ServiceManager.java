/*
 * Runs the stored SQL to fetch the selected replicators, with their control host names and ports,
 * by the ids taken from the request. For each replicator it builds a form-parameter list: a
 * start_process command whose arguments come from the stored settings, or a sigterm signal for the
 * recorded process id. Each list is posted over HTTP to that replicator's host and port, one after
 * another. The replies are joined as "id:reply" entries separated by <br>, and an exception from
 * any post ends the whole call.
 */
package com.syratec.sat.replicator;

import com.syratec.inf.interfaces.EJBUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Starts and stops replicators by posting commands to their control hosts.
 */
public class ServiceManager {

    private static void addParam(List<NameValuePair> params, String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }

    /**
     * Settings are read again on every call, and the call throws only when none are stored at all.
     * A missing individual key becomes "" through Settings.getProperty, except replicator_bin,
     * which has its own default. skip_statments becomes the -o value.
     */
    static List<NameValuePair> getStartReplicatorParams(String repId, String skip_statments) throws   Exception {

        String config = EJBUtils.getThisDataCenter(false).getReplicatorSettings();
        if (config == null) throw new Exception("Replicator Settings are not defined.");

        Settings settings = new Settings(config);

        List<NameValuePair> params = new ArrayList<>();

        addParam(params, "command", "start_process");
        addParam(params, "tool_name", settings.getProperty(Settings.APPSECTION, "replicator_bin", "/home/five9ods/bin/odsreplicator"));

        // The twelve placeholders are filled in order from the twelve arguments. repId fills three
        // of them, which names the per-replicator files: repId 7 with cache path /data gives
        // --position-cache-filename=/data/position7.cache.
        addParam(params, "args", String.format(
            "--enable-query-transform --fix-ods-tables "
                + "--controldb-replicator-id=%s "
                + "--controldb-host=%s "
                + "--controldb-port=%s "
                + "--controldb-user=%s "
                + "--controldb-password=%s"
                + " -u%s -p%s "
                + "--log-level=TRACE "
                + "--thread-count=1 --connection-pool-size=20 "
                + "-o%s "
                + "--position-cache-filename=%s/position%s.cache "
                + "--log-file=%s/replicator-logs%s.log",
            repId,
            settings.getProperty(Settings.DBSECTION, "HOST"),
            settings.getProperty(Settings.DBSECTION, "PORT"),
            settings.getProperty(Settings.DBSECTION, "USER"),
            settings.getProperty(Settings.DBSECTION, "PASSWORD"),
            settings.getProperty(Settings.DBSECTION, "MASTER_USER"),
            settings.getProperty(Settings.DBSECTION, "MASTER_PASSWORD"),
            skip_statments,
            settings.getProperty(Settings.DBSECTION, "REP_POSITION_CACHE_PATH"), repId,
            settings.getProperty(Settings.DBSECTION, "REP_LOG_PATH"), repId
            ));

        return params;
    }
    
    /**
     * Asks the control host to send SIGTERM to the given process id; no settings are needed.
     */
    static List<NameValuePair> getStopReplicatorParams(String pid) {
        
        List<NameValuePair> params = new ArrayList<>();
        
        addParam(params, "command", "send_signals");
        addParam(params, "pid", pid);
        addParam(params, "signal", "sigterm");

        return params;
    }
    
    public static String startReplicator(HttpServletRequest request) throws Exception {
        
        // Utils.getIdsStr(request) is inserted as-is between the IN parentheses.
        String sql = String.format("select rt.replicator_tool_id, rt.replicator_process_pid, h.host_name, h.port"
                + " from replicator_tool rt join host h on rt.replicator_host_fk=h.host_id"
                + " where rt.replicator_tool_id in (%s)",
                Utils.getIdsStr(request));
        
        List<Map<String, String>> reps = Utils.execute(sql);

        // When the request does not send skip_statments, "0" is passed to -o.
        String skip_statments = request.getParameter("skip_statments");
        if (skip_statments == null)
            skip_statments = "0";

        StringBuilder result = new StringBuilder();
        for(Map<String, String> row : reps) {
       
            String repId = row.get("replicator_tool_id");
            // The separator is added only after something has been written, so the first entry has
            // no leading <br>.
            if (result.length() > 0) result.append("<br>");
            
            if (repId != null) {
                // The posts run one at a time. An exception from one host propagates and ends the
                // loop, and no partial result is returned.
                String response = getHTTPResponse(row.get("host_name"), row.get("port"), getStartReplicatorParams(repId, skip_statments));
                // Example: id 7 gives "7:" followed by the control host's reply text.
                result.append(String.format("%s:%s", repId, response));
            }
        }
        
        return result.toString();
    }
    
    public static String stopReplicator(HttpServletRequest request) throws Exception {

        String sql = String.format("select rt.replicator_tool_id, rt.replicator_process_pid, h.host_name, h.port"
            + " from replicator_tool rt join host h on rt.replicator_host_fk=h.host_id"
            + " where rt.replicator_tool_id in (%s)",
            Utils.getIdsStr(request));

        List<Map<String, String>> reps = Utils.execute(sql);        
        StringBuilder result = new StringBuilder();
        for(Map<String, String> row : reps) {
            
            String pid = row.get("replicator_process_pid");
            String repId = row.get("replicator_tool_id");
            
            if (result.length() > 0) result.append("<br>");
            
            // A null pid means no process is recorded, so no request is sent and a fixed message
            // is written instead.
            if (pid != null) {
                String response = getHTTPResponse(row.get("host_name"), row.get("port"), getStopReplicatorParams(pid));
                result.append(String.format("%s:%s", repId, response));
            } else {
                result.append(String.format("%s: replicator is not running", repId));
            }
        }
        
        return result.toString();
    }

    public static String getHTTPResponse(String host, String port, List<NameValuePair> params) throws Exception {

        String uri = String.format("http://%s:%s", host, port);

        List <NameValuePair> headers = new ArrayList<>();
        headers.add(new BasicNameValuePair("Content-type", "application/x-www-form-urlencoded"));
        headers.add(new BasicNameValuePair("Accept", "text/plain"));
        
        return Utils.post(uri, headers, params);
    }
}
