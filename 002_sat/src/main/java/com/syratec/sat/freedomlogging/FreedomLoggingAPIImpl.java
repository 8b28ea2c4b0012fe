/*
 * Reads, sets and resets log levels for users and for orgs (the domain methods) by sending JSON
 * over HTTP to a management service whose host comes from VCC config. Each public method only
 * chooses a path template and hands off to setLogLevels, resetLogLevels or getLogLevels. Those
 * format the URL with the configured host, build a JSON body and pass it to processRequest or
 * processRequestWithResult, which call sendRequest and turn error bodies into KnownException. The
 * class keeps no instance state: every helper is static, and config values are looked up again on
 * each request.
 */
package com.syratec.sat.freedomlogging;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.VccConfigLocalHome;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.json.JSONArray;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

@Name( "freedomLoggingAPI" )
@Scope( ScopeType.APPLICATION )
@AutoCreate
public class FreedomLoggingAPIImpl implements FreedomLoggingAPI
{
    private static final Logger LOG = new Logger( FreedomLoggingAPIImpl.class );
    /**
     * Returned by extractMap for any requested id whose level the service did not report, or
     * reported as a non-string value.
     */
    public static final String TEXT_DEFAULT = "DEFAULT";
    private static final String FREEDOM_VCCSVC_READ_TIMEOUT_PROPERTY_NAME = "freedom_mgmt_read_timeout";
    private static final String FREEDOM_VCCSVC_CONNECT_TIMEOUT_PROPERTY_NAME = "freedom_mgmt_connect_timeout";
    private static final String FREEDOM_VCCSVC_HOST_PROPERTY_NAME = "freedom_mgmt_host";
    /**
     * Timeouts are configured in seconds and multiplied by 1000 in sendRequest, so the default of
     * 10 becomes 10000 ms.
     */
    private static final int DEF_VCCSVC_READ_TIMEOUT_SEC = 10;
    private static final int DEF_VCCSVC_CONNECT_TIMEOUT_SEC = 10;
    private static final String VCCSVC_ORGS_LOG_LEVELS_PATH = "%1$s/orgs/log_levels";
    private static final String VCCSVC_USERS_LOG_LEVELS_PATH = "%1$s/users/log_levels";
    private static final String VCCSVC_ORGS_LOG_LEVELS_RESET_PATH = "%1$s/orgs/log_levels/reset";
    private static final String VCCSVC_USERS_LOG_LEVELS_RESET_PATH = "%1$s/users/log_levels/reset";
    private static final String MSG_UNAUTHORIZED_ACCESS = "Unauthorized access to %1$s";
    private static final String MSG_UNEXPECTED_RESPONSE_CODE = "Unexpected response from VCCSVC service: Response Code = %1$s";
    private static final String HTTP_POST = "POST";
    private static final String HTTP_PUT = "PUT";

    private static final String MSG_VCC_CONFIG_PROPERTY_EXPECTED = "VCC Config Entry '%1$s' is not specified";
    private static final String MSG_EXCEPTION_IN_RESPONSE = "Exception in response from Freedom Management service, Result code = %1$s";
    private static final String MSG_UNEXPECTED_RESPONSE = "Unexpected response from Freedom Management service: %1$s";
    private static final String MSG_EXCEPTION_UNKNOWN_HOST = "Can't communicate with Freedom Management service %1$s. Unknown host %2$s";
    private static final String MSG_EXCEPTION_COMMUNICATION_ERROR = "Can't communicate with Freedom Management service %1$s: %2$s";

    @Override
    public void setUsersLogLevels( Map< Long, String > logLevels ) throws KnownException
    {
        setLogLevels( logLevels, VCCSVC_USERS_LOG_LEVELS_PATH );
    }

    @Override
    public void resetUsersLogLevels( Collection< Long > userIds ) throws KnownException
    {
        resetLogLevels( userIds, VCCSVC_USERS_LOG_LEVELS_RESET_PATH );
    }

    @Override
    public Map< Long, String > getUsersLogLevels( Collection< Long > userIds ) throws KnownException
    {
        return getLogLevels( userIds, VCCSVC_USERS_LOG_LEVELS_PATH );
    }

    @Override
    public void setDomainsLogLevels( Map< Long, String > logLevels ) throws KnownException
    {
        // The domain methods share the user helpers and differ only in using the orgs paths.
        setLogLevels( logLevels, VCCSVC_ORGS_LOG_LEVELS_PATH );
    }

    @Override
    public void resetDomainsLogLevels( Collection< Long > domainIds ) throws KnownException
    {
        resetLogLevels( domainIds, VCCSVC_ORGS_LOG_LEVELS_RESET_PATH );
    }

    @Override
    public Map< Long, String > getDomainsLogLevels( Collection< Long > domainIds ) throws KnownException
    {
        return getLogLevels( domainIds, VCCSVC_ORGS_LOG_LEVELS_PATH );
    }

    /**
     * Sends a PUT whose body is a JSON object keyed by the decimal id with the level as value, so
     * {5=DEBUG} becomes {"5":"DEBUG"}. Through processRequest, the call succeeds only when the
     * service answers 204 with no body.
     */
    private static void setLogLevels( Map< Long, String > logLevels, String servicePath ) throws KnownException
    {
        LOG.entering( Level.DEBUG, "setLogLevels", logLevels, servicePath );
        JSONObject jsonObj = new JSONObject();
        try
        {
            for( Map.Entry< Long, String > id : logLevels.entrySet() )
            {
                jsonObj.put( id.getKey().toString(), id.getValue() );
            }
            // The host is resolved after the body is built, so a missing host config throws before
            // any connection is opened.
            String url = String.format( servicePath, getFreedomMgmtHost());
            processRequest( url, jsonObj.toString(), HTTP_PUT );
        }
        catch( JSONException e )
        {
            throw new KnownException( e );
        }
    }

    private static String getFreedomMgmtHost() throws KnownException
    {
        // An empty default makes an absent property and an empty one both end in the same
        // KnownException.
        String host = getConfigProperty( FREEDOM_VCCSVC_HOST_PROPERTY_NAME, "" );
        if( StrUtils.isEmpty( host ) )
        {
            throw KnownException.createFmt( MSG_VCC_CONFIG_PROPERTY_EXPECTED, FREEDOM_VCCSVC_HOST_PROPERTY_NAME );
        }
        return host;
    }

    /**
     * POSTs the ids as a JSON array, for example [3,7], and, as with set, expects a 204 reply.
     */
    private static void resetLogLevels( Collection< Long > ids, String servicePath ) throws KnownException
    {
        LOG.entering( Level.DEBUG, "resetLogLevels", ids, servicePath );
        String url = String.format( servicePath, getFreedomMgmtHost());
        processRequest( url, new JSONArray( ids ).toString(), HTTP_POST );
    }

    private static Map< Long, String > getLogLevels( Collection< Long > ids, String servicePath ) throws KnownException
    {
        LOG.entering( Level.DEBUG, "getLogLevels", ids, servicePath );
        String url = String.format( servicePath, getFreedomMgmtHost());
        // data is null when the service answers 204, and extractMap then reports every id as
        // DEFAULT.
        JSONObject data = processRequestWithResult( url, new JSONArray( ids ).toString(), HTTP_POST );
        return extractMap( data, ids );
    }

    /**
     * Builds one entry per requested id. For example, ids [1,2,3] and data {"1":"INFO","2":5} give
     * 1=INFO, 2=DEFAULT with an error logged, and 3=DEFAULT. Response keys not among the ids are
     * ignored, and duplicate ids collapse into one map entry.
     */
    private static Map< Long, String > extractMap( JSONObject data, Collection< Long > ids )
    {
        Map< Long, String > result = new HashMap<>();
        if( data == null )
        {
            data = new JSONObject();
        }
        for( Long id : ids )
        {
            String key = id.toString();
            String value = TEXT_DEFAULT;
            Object obj = data.opt( key );
            if( obj!= null )
            {
                if( obj instanceof String )
                {
                    value = ( String )obj;
                }
                else
                {
                    LOG.error( "Incorrect value type for key " + key );
                }
            }
            result.put( id, value );
        }
        return result;
    }

    /**
     * Used for calls that expect no result. sendRequest returns null only for 204, so any returned
     * text, even an empty 200 body, is treated as a failure.
     */
    private static void processRequest( String url, String body, String requestMethod)
            throws KnownException
    {
        try
        {
            String response = sendRequest( url, body, requestMethod);
            // Any response body means the request failed
            if( response != null )
            {
                // A body that is not a JSON object makes the JSONObject constructor throw, and
                // that is wrapped as KnownException by the catch below. When the body has an
                // exception detail, only its errorCode is reported; otherwise the whole body goes
                // into the message.
                JSONObject exception = new JSONObject( response ).optJSONObject( "five9ExceptionDetail" );
                String message = ( exception != null ) ?
                        String.format( MSG_EXCEPTION_IN_RESPONSE, exception.optString( "errorCode" ) ) :
                        String.format( MSG_UNEXPECTED_RESPONSE, response );
                throw new KnownException( message );
            }
        }
        catch( JSONException e )
        {
            throw new KnownException( e );
        }
    }

    /**
     * Returns the parsed response object, or null when the service answered 204. It throws only
     * when the object carries an exception detail.
     */
    private static JSONObject processRequestWithResult( String url, String body, String requestMethod )
            throws KnownException
    {
        JSONObject result = null;
        try
        {
            String response = sendRequest( url, body, requestMethod );
            if (response != null)
            {
                result = new JSONObject( response );
                JSONObject exception = result.optJSONObject( "five9ExceptionDetail" );
                if( exception != null )
                {
                    throw KnownException.createFmt( MSG_EXCEPTION_IN_RESPONSE, exception.optString( "errorCode" ) );
                }
            }
        }
        catch( JSONException e )
        {
            throw new KnownException( e );
        }
        return result;
    }

    /**
     * Returns null for 204 and the body text for 200. It throws KnownException for 401, for any
     * other code, and for any failure to connect, write or read.
     */
    private static String sendRequest( String requestUrl, String body, String requestMethod ) throws KnownException
    {
        LOG.entering( Level.INFO, "sendRequest", requestUrl, body, requestMethod );
        // Timeouts are read from config on every request, so changes take effect without a
        // restart.
        int readTimeoutSec = getConfigProperty( FREEDOM_VCCSVC_READ_TIMEOUT_PROPERTY_NAME,
                DEF_VCCSVC_READ_TIMEOUT_SEC );
        int connectTimeoutSec = getConfigProperty( FREEDOM_VCCSVC_CONNECT_TIMEOUT_PROPERTY_NAME,
                DEF_VCCSVC_CONNECT_TIMEOUT_SEC );

        HttpURLConnection connection = null;

        try
        {
            URL url = new URL( requestUrl );
            connection = ( HttpURLConnection )url.openConnection();
            connection.setConnectTimeout( connectTimeoutSec * 1000 );
            connection.setReadTimeout( readTimeoutSec * 1000 );
            connection.setDoInput( true );
            // Output is enabled only when there is a body. The shown callers always pass a JSON
            // string, so the connect branch is never taken from this class.
            connection.setDoOutput( body != null );
            connection.setUseCaches( false );
            connection.setRequestMethod( requestMethod );
            connection.setRequestProperty( "Content-Type", "application/json" );

            if( body == null )
            {
                connection.connect();
            }
            else
            {
                Writer out = null;
                try
                {
                    // Opening the output stream and writing the UTF-8 body is what sends the
                    // request in this branch; the response is awaited by getResponseCode below.
                    out = new OutputStreamWriter( connection.getOutputStream(), "UTF-8" );
                    out.write( body );
                    out.flush();
                }
                finally
                {
                    if( out != null )
                    {
                        try
                        {
                            out.close();
                        }
                        catch( IOException e )
                        {
                            LOG.warn( e );
                        }
                    }
                }
            }

            // The first getResponseCode call waits for the response, and HttpURLConnection reuses
            // that code on the later calls.
            LOG.info( "response code = " + connection.getResponseCode() + "; URL = " + url );
            if( connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED )
            {
                throw KnownException.createFmt( MSG_UNAUTHORIZED_ACCESS, requestUrl );
            }
            if( connection.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT )
            {
                return null;
            }
            if( connection.getResponseCode() != HttpURLConnection.HTTP_OK )
            {
                // The error body is read only for the log; the thrown exception carries just the
                // status code.
                String errorText = streamToString( connection.getErrorStream() );
                LOG.info( "errorText = " + errorText );

                throw KnownException.createFmt( MSG_UNEXPECTED_RESPONSE_CODE, connection.getResponseCode() );
            }

            String responseText = streamToString( connection.getInputStream() );
            // streamToString ends each line with "\n", and these are collapsed to single spaces so
            // the logged response stays on one line.
            LOG.info( "responseText = " + responseText.toString().replaceAll( "(\\r|\\n|\\r\\n)+", " " ) );
            return responseText;
        }
        catch( KnownException e )
        {
            // Rethrown unchanged so the generic catch below does not wrap the unauthorized and
            // unexpected-code exceptions a second time.
            throw e;
        }
        catch( UnknownHostException e )
        {
            // UnknownHostException is an IOException, so this catch must come before the generic
            // one to keep its separate message.
            throw KnownException.createFmt( MSG_EXCEPTION_UNKNOWN_HOST, requestUrl, e.getMessage() );
        }
        catch( Exception e )
        {
            throw KnownException.createFmt( MSG_EXCEPTION_COMMUNICATION_ERROR, requestUrl, e.getMessage() );
        }
        finally
        {
            if( connection != null )
            {
                // Runs on every path, including errors, so each request releases its connection.
                connection.disconnect();
            }
        }
    }

    /**
     * Reads the whole stream as UTF-8 lines and appends "\n" after each one, including the last.
     * "\r\n" endings come back as "\n", and an empty stream gives "".
     */
    private static String streamToString( InputStream stream ) throws IOException
    {
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader( new InputStreamReader( stream, "UTF-8" ) );

            String line;
            StringBuilder responseText = new StringBuilder();

            while( ( line = reader.readLine() ) != null )
            {
                responseText.append( line + "\n" );
            }

            return responseText.toString();
        }
        finally
        {
            if( reader != null )
            {
                try
                {
                    reader.close();
                }
                catch( IOException e )
                {
                    LOG.warn( e );
                }
            }
        }
    }

    private static String getConfigProperty( String propertyName, String defaultValue )
    {
        VccConfigLocalHome config = LocalHomes.getVccConfigHome( true );
        String value = config.getPropertyValue( propertyName );
        // A null or empty config value falls back to the default. exitAndReturn is given the
        // chosen value for logging, and its result is cast back to String.
        return ( String )LOG.exitAndReturn( "getConfigProperty", StringUtils.isEmpty( value ) ? defaultValue : value );
    }

    private static int getConfigProperty( String propertyName, int defaultValue )
    {
        VccConfigLocalHome config = LocalHomes.getVccConfigHome( true );
        // Here the default is applied by getIntValue itself rather than by an emptiness check.
        int value = config.getIntValue( propertyName, defaultValue );
        return ( Integer )LOG.exitAndReturn( "getGlobalIntProperty", value );
    }
}
