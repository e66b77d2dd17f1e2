/*
 * Adapts java.net.URLConnection to FileDownloadConnection. The constructors open the connection,
 * through a proxy and with timeouts when a ConnectionConfig supplies them, and the methods pass
 * headers, the request method, connect and stream access through to it. HTTP-only calls first
 * check for HttpURLConnection and return false or 0 when the connection is not one.
 * ConnectionCreator builds wrappers that all share one config.
 */
package com.liulishuo.filedownloader.connection;

import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class UrlConnectionWrapper implements FileDownloadConnection {
    protected URLConnection connection;
    public UrlConnectionWrapper(String url, ConnectionConfig config) throws IOException {
        this(new URL(url), config);
    }

    public UrlConnectionWrapper(URL url, ConnectionConfig config) throws IOException {
        // openConnection does not connect yet, so the timeouts set below still apply. Null config
        // fields leave the URLConnection defaults in place.
        if (config != null && config.proxy != null) {
            connection = url.openConnection(config.proxy);
        } else {
            connection = url.openConnection();
        }
        if (config != null) {
            if (config.readTimeout != null) {
                connection.setReadTimeout(config.readTimeout);
            }
            if (config.connectTimeout != null) {
                connection.setConnectTimeout(config.connectTimeout);
            }
        }
    }

    public UrlConnectionWrapper(String url) throws IOException {
        this(url, null);
    }

    @Override
    public void addHeader(String name, String value) {
        connection.addRequestProperty(name, value);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public boolean dispatchAddResumeOffset(String etag, long offset) {
        // Ignores etag and offset and returns false for every input.
        return false;
    }

    @Override
    public Map<String, List<String>> getRequestHeaderFields() {
        return connection.getRequestProperties();
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        return connection.getHeaderFields();
    }

    @Override
    public String getResponseHeaderField(String name) {
        return connection.getHeaderField(name);
    }

    @Override
    public boolean setRequestMethod(String method) throws ProtocolException {
        // For a non-HTTP connection the method is not set and false is returned. setRequestMethod
        // may throw ProtocolException for a method it rejects.
        if (!(connection instanceof HttpURLConnection)) {
            return false;
        }
        ((HttpURLConnection) connection).setRequestMethod(method);
        return true;
    }

    @Override
    public void execute() throws IOException {
        connection.connect();
    }

    @Override
    public int getResponseCode() throws IOException {
        if (connection instanceof HttpURLConnection) {
            return ((HttpURLConnection) connection).getResponseCode();
        }
        // 0 stands for a connection that is not HTTP.
        return 0;
    }

    @Override
    public void ending() {
        try {
            // getInputStream may open the connection itself; any IOException from it or from close
            // is swallowed.
            connection.getInputStream().close();
        } catch (IOException e) {
        }
    }

    public static class ConnectionCreator implements FileDownloadHelper.ConnectionCreator {
        private final ConnectionConfig config;

        public ConnectionCreator() {
            this(null);
        }

        public ConnectionCreator(ConnectionConfig config) {
            this.config = config;
        }

        /**
         * Package-private overload for callers that already hold a URL.
         */
        FileDownloadConnection create(URL url) throws IOException {
            return new UrlConnectionWrapper(url, this.config);
        }

        @Override
        public FileDownloadConnection create(String url) throws IOException {
            return new UrlConnectionWrapper(url, this.config);
        }
    }

    public static class ConnectionConfig {
        /**
         * Boxed Integers, so null means not set and the connection keeps its own timeout.
         */
        private Proxy proxy;
        private Integer readTimeout;
        private Integer connectTimeout;

        public ConnectionConfig proxy(Proxy proxy) {
            this.proxy = proxy;
            return this;
        }

        public ConnectionConfig readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public ConnectionConfig connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }
    }
}
