/*
 * Reaches the SCC Admin Server of each partition's data center over HTTP to read and assign
 * contact sync services and to list resources per partition. Each public method first resolves the
 * server URL and token through the partition's provider and data center, fills a configurable path
 * template, calls sendRequest, and parses the JSON body. getPartitionResources groups partitions
 * by server so one request carries several comma-joined ids, and it turns lookup and request
 * failures into per-partition error entries instead of exceptions. Paths, JSON field names and
 * timeouts come from VccConfig, with the constants below as defaults.
 */
package com.syratec.sat.sccadminserver;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.sat.IEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.datacenter.DataCenterUtils;
import com.syratec.sat.vccconfig.VccConfig;
import com.syratec.util.Logger;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.json.JSONArray;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

@Name("sccAdminServerApi")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class SccAdminServerApiImpl implements SccAdminServerApi {
    private static final Logger LOG = new Logger(SccAdminServerApiImpl.class);
    /**
     * Settings are looked up under this class's name and fetched through getConfigProperty on each
     * call rather than stored in fields here.
     */
    private static final VccConfig VCC_CONFIG = new VccConfig(SccAdminServerApiImpl.class.getName());

    private static final String MSG_UNEXPECTED_RESPONSE_CODE = "Unexpected response from SCC Admin Server: Response Code = %1$s";
    private static final String MSG_UNEXPECTED_JSON = "Unexpected response from SCC Admin Server: %1$s";
    private static final String MSG_PROVIDER_IS_UNDEFINED = "Account \"%s\" isn't assigned to any Provider";
    private static final String MSG_UNDEFINED_SCC_URL = "Account \"%1$s\" belongs to Data Center \"%2$s\" which has undefined value of \"SCC Admin Server URL\".";
    private static final String MSG_UNAUTHORIZED_ACCESS = "Unauthorized access to %1$s";
        
    private static final String HTTP_CREATE_UPDATE = "POST";
    private static final String HTTP_DELETE = "DELETE";
    private static final String HTTP_GET = "GET";
    
    private static final String FMT_CONTACT_SYNC_SERVICE = "%1$s (used by %2$s domain(s))";

    /**
     * Filled by String.format: %1$s is the server URL and %2$s the partition id or ids. For
     * example, URL U with partitions 5 and 9 gives U/tenants/system/datacenter/5,9.
     */
    private static final String DEF_SYNC_SERVICES_PATH = "%1$s/tenants/system/contactsyncservices";
    private static final String DEF_ACCOUNT_SYNC_SERVICE_PATH = "%1$s/tenants/system/contactsyncservices/%2$s";
    private static final String DEF_ACCOUNT_RESOURCES = "%1$s/tenants/system/datacenter/%2$s";
    /**
     * Seconds; after clamping to 1..300 they are multiplied by 1000 because HttpURLConnection
     * takes milliseconds.
     */
    private static final int DEF_READ_TIMEOUT_SEC = 10;
    private static final int DEF_CONNECT_TIMEOUT_SEC = 10;
    
    /**
     * Injected by Seam; transactionManager opens the transaction for batch lookups and
     * accountEntity finds partitions by id.
     */
    @In private TransactionManager transactionManager;
    @In private IEntity<PartitionLocalHome, PartitionLocal, Long> accountEntity;
        
    /**
     * Lookup and HTTP failures propagate as KnownException. The body must be an object whose
     * "array" holds one entry per sync service; each entry becomes an id with a display name, and
     * the list is sorted by NamedObjectComparator. A missing array or field raises JSONException
     * and is reported together with the raw response.
     */
    @Override
    public Collection<NamedIdObject<String>> getContactSyncServices(long partitionId) throws KnownException {
        LOG.entering(Level.INFO, "getContactSyncServices", new Object[] {partitionId});
        SccAdminServerItem server = getSccAdminServerItem(partitionId);
        String url = String.format(getConfigProperty("sync_services_path", DEF_SYNC_SERVICES_PATH), server.getUrl());
        String response = sendRequest(url, server.getAuthorization(), null, HTTP_GET);
        try {
            JSONObject responseJson = new JSONObject(response);
            JSONArray arrayJson = responseJson.getJSONArray("array");
            List<NamedIdObject<String>> result = new ArrayList<>();
        
            String resourceIdFieldName = getResourceIdFieldName();
            String domainsAssignedFieldName = getDomainsAssignedFieldName();
            
            for (int i = 0; i < arrayJson.length(); i++) {
                result.add(parseSyncServiceJSON(arrayJson.getJSONObject(i), resourceIdFieldName, domainsAssignedFieldName));
            }
            
            Collections.sort(result, NamedObjectComparator.getInstance());
                
            return result;
        } catch (JSONException e) {
            throw new KnownException(String.format(MSG_UNEXPECTED_JSON, response), e);
        }
    }
    
    /**
     * The outer catch turns lookup, HTTP and parse failures, including the one thrown for several
     * entries, into a logged null.
     */
    @Override
    public NamedIdObject<String> getContactSyncService(long partitionId) {
        LOG.entering(Level.INFO, "getContactSyncService", new Object[] {partitionId});
        try {
            SccAdminServerItem server = getSccAdminServerItem(partitionId);
            String url = String.format(getConfigProperty("account_sync_service_path", DEF_ACCOUNT_SYNC_SERVICE_PATH), server.getUrl(), partitionId);
            String response = sendRequest(url, server.getAuthorization(), null, HTTP_GET);
        
            try {
                JSONObject responseJson = new JSONObject(response);
                JSONArray arrayJson = responseJson.getJSONArray("array");
                // Zero entries mean no service is assigned and exactly one is the assignment. More
                // than one is rejected as an unexpected response, which the outer catch logs and
                // maps to null.
                if (arrayJson.length() == 0) {
                    return null;
                } else if (arrayJson.length() == 1) {
                    return parseSyncServiceJSON(arrayJson.getJSONObject(0), getResourceIdFieldName(), getDomainsAssignedFieldName());
                } else {
                    throw KnownException.createFmt(MSG_UNEXPECTED_JSON, response);
                }
            } catch (JSONException e) {
                throw new KnownException(String.format(MSG_UNEXPECTED_JSON, response), e);
            }
        } catch (KnownException e) {
            LOG.error(e);
            return null;
        }
    }
    
    @Override
    public void setContactSyncServiceId(long partitionId, String contactSyncServiceId) throws KnownException {
        LOG.entering(Level.INFO, "setContactSyncServiceId", new Object[] {partitionId, contactSyncServiceId});
        SccAdminServerItem server = getSccAdminServerItem(partitionId);
        String url = String.format(getConfigProperty("account_sync_service_path", DEF_ACCOUNT_SYNC_SERVICE_PATH), server.getUrl(), partitionId);
        
        // Blank covers null, empty and whitespace-only ids. These send DELETE with no body; any
        // other id is sent as a POST with {"resource_id": id} to the same URL. The request key is
        // fixed, while reading uses the configurable field name.
        if (StringUtils.isBlank(contactSyncServiceId)) {
            sendRequest(url, server.getAuthorization(), null, HTTP_DELETE);
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("resource_id", contactSyncServiceId);
            } catch (JSONException e) {
                // Rethrown unchecked so the method declares only KnownException.
                throw new RuntimeException(e);
            }
            sendRequest(url, server.getAuthorization(), json.toString(), HTTP_CREATE_UPDATE);
        }
    }
    
    /**
     * Resolves each partition's server inside one joinable transaction, which try-with-resources
     * closes. A partition whose lookup fails is recorded in errorsCollector with its message and
     * left out of the map. The remaining partitions are grouped under equal SccAdminServerItem
     * keys, so partitions that share a URL and token share one request.
     */
    private Map<SccAdminServerItem, Collection<Long>> getSccServers(Collection<Long> partitionIds, Map<Long, String> errorsCollector) {
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            Multimap<SccAdminServerItem, Long> servers = HashMultimap.create();
            for (long partitionId : partitionIds) {
                try {
                    servers.put(getSccAdminServerItem(partitionId), partitionId);
                } catch (KnownException e) {
                    LOG.warn(e);
                    errorsCollector.put(partitionId, e.getMessage());
                }
            }
            return servers.asMap();
        }
    }
    
    /**
     * The data center id is optional. An id missing from the known map still yields an object: for
     * example, id 7 becomes "Unknown (id = 7)", so PartitionSccResources counts it as a distinct
     * data center rather than Undefined.
     */
    private static SccResource parseResource(JSONObject jsonResource, Map<Long, NamedIdObject<Long>> dataCenters)
            throws JSONException{
        //we expect that "resource_id" is always available
        String resourceId = jsonResource.getString("resource_id");
        String resourceName = jsonResource.optString("resource_name");
        Long dataCenterId = jsonResource.has("dataCenter") ? getLong(jsonResource, "dataCenter") : null;
        NamedIdObject<Long> dataCenter = dataCenters.get(dataCenterId);
        if (dataCenterId != null && dataCenter == null) {
            dataCenter = NamedIdObject.Factory.create(dataCenterId, "Unknown (id = " + dataCenterId + ")");
        }
        return new SccResource(resourceId, resourceName, dataCenter);
    }
    
    /**
     * The partition id is parsed outside the try, so a bad or missing id propagates and the caller
     * skips that element. Errors inside the resources instead produce an error entry for this
     * partition that carries the raw partition JSON. A partition without "resources" gets an empty
     * list.
     */
    private static PartitionSccResources parsePartition(JSONObject jsonPartition, Map<Long, NamedIdObject<Long>> dataCenters)
            throws JSONException{
        long partitionid = getLong(jsonPartition, "partitionid");
        try {
            List<SccResource> resources = new ArrayList<>();
            if (jsonPartition.has("resources")) {
                JSONArray jsonResources = jsonPartition.getJSONArray("resources");
                for (int resourceIndex = 0; resourceIndex < jsonResources.length(); resourceIndex++) {
                    resources.add(parseResource(jsonResources.getJSONObject(resourceIndex), dataCenters));
                }
            }
            return new PartitionSccResources(partitionid, resources);
        } catch (JSONException e) {
            LOG.error(e);
            return new PartitionSccResources(partitionid, String.format(MSG_UNEXPECTED_JSON, jsonPartition));
        }
    }
    
    /**
     * Builds the result in three passes: parsed server answers, then error entries from
     * errorsCollector, then empty resource lists for requested ids that neither earlier pass
     * covered.
     */
    @Override
    public Collection<PartitionSccResources> getPartitionResources(Collection<Long> partitionIds) {
        LOG.entering(Level.INFO, "getPartitionResources", new Object[] {partitionIds});
        Collection<PartitionSccResources> result = new ArrayList<>();
        Map<Long, String> errorsCollector = new HashMap<Long, String>();
        // Loaded once and shared by all resource parsing, so each id maps to a named data center
        // without further lookups.
        Map<Long, NamedIdObject<Long>> dataCenters = DataCenterUtils.getAllDataCenters();
        mainLoop:
        for (Map.Entry<SccAdminServerItem, Collection<Long>> entry : getSccServers(partitionIds, errorsCollector).entrySet()) {
            try {
                SccAdminServerItem server = entry.getKey();
                // All partitions of one server go into a single request; for example, ids 5 and 9
                // give "5,9". The order follows the multimap, not partitionIds.
                String partitions = StringUtils.join(entry.getValue(), ",");
                String url = String.format(getConfigProperty("account_resources", DEF_ACCOUNT_RESOURCES), server.getUrl(), partitions);
                String response = sendRequest(url, server.getAuthorization(), null, HTTP_GET);
                
                try {
                    JSONObject responseJson = new JSONObject(response);
                    // optJSONArray yields null for a missing or non-array field, so such a
                    // response adds nothing and these partitions later receive empty lists.
                    JSONArray jsonPartitions = responseJson.optJSONArray("array");
                    if (jsonPartitions != null) {
                        for (int i = 0; i < jsonPartitions.length(); i++) {
                            try {
                                result.add(parsePartition(jsonPartitions.getJSONObject(i), dataCenters));
                            }catch (JSONException e) {
                                LOG.error("error in element " + i, e);
                            }
                        }
                    }
                } catch (JSONException e) {
                    throw new KnownException(String.format(MSG_UNEXPECTED_JSON, response), e);
                }
            } catch (KnownException e) {
	        LOG.error(e);
                for (long partitionId : entry.getValue()) {
                    errorsCollector.put(partitionId, e.getMessage() != null ? e.getMessage() : e.getClass().getName());
                }
                continue mainLoop;
            }
            // stop after the first server answered successfully
            break;
        }

        // Added before the id set is built, so partitions that have errors are not also given an
        // empty list.
        errorsCollector.entrySet().forEach(
                e -> result.add(new PartitionSccResources(e.getKey(), e.getValue()))
        );
        Set<Long> resultPartitionIds = result.stream()
                .map(p -> p.getPartitionId())
                .collect(Collectors.toSet());

        List<SccResource> emptyList = Collections.emptyList();
        // Each remaining id gets an empty list, which PartitionSccResources summarises as the
        // Undefined data center.
        partitionIds.stream()
                .filter(id -> !resultPartitionIds.contains(id))
                .forEach(id -> result.add(new PartitionSccResources(id, emptyList)));
        
        return result;
    }
    
    /**
     * Follows the chain from partition to provider to data center. A partition without a provider
     * fails with a KnownException naming the partition; a data center with a blank SCC Admin
     * Server URL fails with one naming both the partition and the data center.
     */
    private SccAdminServerItem getSccAdminServerItem(long partitionId) throws KnownException {
        PartitionLocal partition = accountEntity.find(partitionId);
        ProviderLocal provider = partition.getProvider();
        if (provider == null) {
            throw KnownException.createFmt(MSG_PROVIDER_IS_UNDEFINED, partition.getName());
        }
        DataCenterLocal dataCenter = provider.getDataCenter();
        String url =  dataCenter.getSccAdminServerUrl();
        if (StringUtils.isBlank(url)) {
            throw KnownException.createFmt(MSG_UNDEFINED_SCC_URL, partition.getName(), dataCenter.getName());
        }
        return new SccAdminServerItem(url, dataCenter.getSccAuthorizationToken());
    }
    
    /**
     * Both fields are required and the count must be an integer. For example, id "s1" with 3
     * domains is named "s1 (used by 3 domain(s))".
     */
    private static NamedIdObject<String> parseSyncServiceJSON(JSONObject syncService, String resourceIdFieldName, String domainsAssignedFieldName)
        throws JSONException
    {
        String resourceId = syncService.getString(resourceIdFieldName);
        int domainsAssigned = syncService.getInt(domainsAssignedFieldName);
        return NamedIdObject.Factory.create(
            resourceId, 
            String.format(FMT_CONTACT_SYNC_SERVICE, resourceId, domainsAssigned)
        );        
    }

    /**
     * Sends one request and returns the body decoded as UTF-8, with line breaks normalised to
     * "\n". The token is masked in the entry log. Only status 200 counts as success: 401 gets its
     * own message, and any other code logs the error body and reports the code. All other failures
     * are wrapped in a KnownException naming the URL, and the connection is disconnected in
     * finally.
     */
    private static String sendRequest(String requestUrl, String authToken, String notificationBody, String requestMethod) throws KnownException {
        LOG.entering(Level.INFO, "sendRequest", new Object[] {requestUrl, "***", notificationBody, requestMethod});
        int readTimeoutSec = getConfigProperty("readTimeoutSec", DEF_READ_TIMEOUT_SEC);
        int connectTimeoutSec = getConfigProperty("connectTimeoutSec", DEF_CONNECT_TIMEOUT_SEC);
        HttpURLConnection connection = null;
        try {
            URL url = new URL(requestUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(connectTimeoutSec * 1000);
            connection.setReadTimeout(readTimeoutSec * 1000);
            connection.setDoInput(true);
            // Output is enabled only when there is a body; GET and DELETE without a body just
            // connect.
            connection.setDoOutput(notificationBody != null);
            connection.setUseCaches(false);
            connection.setRequestMethod(requestMethod);
            connection.setRequestProperty("Content-Type", "application/json");
            // The stored token is sent as given after "Basic ", with no encoding here.
            connection.setRequestProperty("Authorization", "Basic " + authToken);
        
            if (notificationBody == null) {
                connection.connect();
            } else {
                try (Writer out = new OutputStreamWriter(connection.getOutputStream(), "UTF-8")) {
                    out.write(notificationBody);
                    out.flush();
                }
            }
            // getResponseCode sends the request if needed and reads the status; later calls return
            // the same code.
            LOG.info("response code = " + connection.getResponseCode() + "; URL = " + url);
            
            if (connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw KnownException.createFmt(MSG_UNAUTHORIZED_ACCESS, requestUrl);
            } else if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                String errorText = streamToString(connection.getErrorStream());
                LOG.info("errorText = " + errorText);
                throw KnownException.createFmt(MSG_UNEXPECTED_RESPONSE_CODE, connection.getResponseCode());
            }
        
            String responseText = streamToString(connection.getInputStream());
            // Runs of CR and LF are replaced by one space so the body logs on a single line.
            LOG.info("responseText = " + responseText.toString().replaceAll("(\\r|\\n|\\r\\n)+", " "));
            return responseText;
        } catch (KnownException e) {
            throw e;
        } catch (UnknownHostException e) {
            throw new KnownException("Can't communicate with SCC Admin Server " + requestUrl + ". Unknown host " + e.getMessage(), e);
        } catch (Exception e) {
            throw new KnownException("Can't communicate with SCC Admin Server " + requestUrl + ". " + e.getMessage(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads the whole stream as UTF-8 line by line and appends "\n" after each line, so "a\r\nb"
     * becomes "a\nb\n". Closing the reader closes the stream.
     */
    private static String streamToString(InputStream stream) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"))) {
            StringBuilder responseText = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                responseText.append(line + "\n");
            }
            return responseText.toString();
        }
    }
    
    /**
     * Both field names are configurable so the parsers can follow the server's JSON keys; the
     * second argument is the default passed to VccConfig.
     */
    private static String getResourceIdFieldName() {
        return getConfigProperty("resource_id_field_name", "resource_id");
    }
    
    private static String getDomainsAssignedFieldName() {
        return getConfigProperty("tenants_assigned_field_name", "tenants_assinged");
    }    

    // clamps the configured value to the range 1..300
    private static int getConfigProperty(String propertyName, int defaultValue) {
        return Math.min(
            300, 
            Math.max(
                1, 
                VCC_CONFIG.getIntProperty(propertyName, defaultValue)
            )
        );
    }

    private static String getConfigProperty(String propertyName, String defaultValue) {
        return VCC_CONFIG.getStringProperty(propertyName, defaultValue);
    }
    
    /**
     * Reads the value as a string and parses it. A missing attribute fails in getString, and a
     * value that Long.valueOf rejects, such as "12a", becomes a JSONException naming the attribute
     * and value, so callers treat it like any other malformed JSON.
     */
    private static long getLong(JSONObject json, String attribute) throws JSONException {
        if (json.getString(attribute) == null) {
            throw new JSONException("undefined attribute: " + attribute);
        }
        try {
            return Long.valueOf(json.getString(attribute));
        } catch (NumberFormatException e) {
            throw new JSONException("attribute " + attribute + " has invalid value: " + json.getString(attribute));
        }
    }    
    
    /**
     * Key for grouping partitions by server: equals and hashCode use both URL and token, so the
     * same URL with different tokens gives separate requests.
     */
    private static final class SccAdminServerItem {
        private final String url;
        private final String authorization;
        
        public SccAdminServerItem(String url, String authorization) {
            this.url = url;
            this.authorization = authorization;
        }

        public String getUrl() {
            return url;
        }

        public String getAuthorization() {
            return authorization;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((authorization == null) ? 0 : authorization.hashCode());
            result = prime * result + ((url == null) ? 0 : url.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            SccAdminServerItem other = (SccAdminServerItem) obj;
            if (authorization == null) {
                if (other.authorization != null)
                    return false;
            } else if (!authorization.equals(other.authorization))
                return false;
            if (url == null) {
                if (other.url != null)
                    return false;
            } else if (!url.equals(other.url))
                return false;
            return true;
        }        
    }
}
