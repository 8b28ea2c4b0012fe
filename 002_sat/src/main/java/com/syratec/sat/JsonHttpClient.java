package com.syratec.sat;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * JSON over HTTP, as SAT's REST clients (VoIP front end, SCC service) call their services: a request with an
 * optional JSON body, answered with a status and a body. What a status means is the caller's.
 */
public final class JsonHttpClient {

    /** The status and the body (empty when there is none) of an answer. */
    public static final class Answer {

        private final int status;
        private final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public int getStatus() {
            return status;
        }

        public String getBody() {
            return body;
        }

        /** @return whether the status is 2xx */
        public boolean isSuccess() {
            return status >= 200 && status < 300;
        }
    }

    private JsonHttpClient() {
    }

    /**
     * @return {@code value} encoded as one segment of a URL's path or as a query parameter's value (a space is %20)
     */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sends the request, with {@code json} as its body when it is not null, waiting at most {@code timeoutMsec} to
     * connect and for each read.
     *
     * @throws IOException when there is no answer
     */
    public static Answer send(HttpRequestBase request, String json, int timeoutMsec) throws IOException {
        request.setConfig(RequestConfig.custom()
                .setConnectTimeout(timeoutMsec).setSocketTimeout(timeoutMsec).setConnectionRequestTimeout(timeoutMsec).build());
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            if (json != null) {
                ((HttpEntityEnclosingRequestBase) request).setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
            }
            try (CloseableHttpResponse response = client.execute(request)) {
                HttpEntity entity = response.getEntity();
                String body = entity == null ? "" : EntityUtils.toString(entity, StandardCharsets.UTF_8);
                return new Answer(response.getStatusLine().getStatusCode(), body);
            }
        }
    }
}
