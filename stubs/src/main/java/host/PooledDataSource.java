/*
 * Stand-in for the application server's JDBC data source: connections of the settings' driver,
 * URL, user and password (the keys CmdConfig reads), kept open in a pool of at most
 * dbMaxConnections (default 10) connections in use. Closing a connection handed out gives it back
 * to the pool; when all are in use, getConnection waits up to 10 seconds for one, then fails.
 */
package host;

import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Deque;
import java.util.Properties;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * The log writer and login timeout here are the JVM-wide DriverManager ones, so setting them
 * changes them for every driver. A server data source keeps its own. The user and password are
 * fixed by the settings for every connection.
 */
public class PooledDataSource implements DataSource {

    private final String _url;
    private final String _user;
    private final String _password;
    private final Deque<Connection> _idle = new ConcurrentLinkedDeque<>();
    private final int _max;
    private final Semaphore _inUse;

    public PooledDataSource(Properties settings) throws ClassNotFoundException {
        Class.forName(settings.getProperty("dbDriver").trim());
        _url = settings.getProperty("dbConnectionString").trim();
        _user = settings.getProperty("username").trim();
        _password = settings.getProperty("password").trim();
        _max = Integer.parseInt(settings.getProperty("dbMaxConnections", "10").trim());
        _inUse = new Semaphore(_max);
    }

    public Connection getConnection() throws SQLException {
        try {
            // The wait for a free connection is fixed at 10 seconds here and is not read from the
            // settings, unlike a server pool's connection timeout.
            if (!_inUse.tryAcquire(10, TimeUnit.SECONDS)) {
                throw new SQLException("all " + _max + " connections of the pool are in use");
            }
        } catch (InterruptedException e) {
            throw new SQLException("interrupted while waiting for a connection", e);
        }
        try {
            return handOut();
        } catch (SQLException | RuntimeException e) {
            _inUse.release();
            throw e;
        }
    }

    private Connection handOut() throws SQLException {
        Connection c = _idle.poll();
        while (c != null && c.isClosed()) {
            c = _idle.poll();
        }
        final Connection real = c != null ? c : DriverManager.getConnection(_url, _user, _password);
        final boolean[] closed = {false};
        return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] {Connection.class},
            (proxy, method, args) -> {
                switch (method.getName()) {
                    case "close":
                        if (!closed[0]) {
                            closed[0] = true;
                            _idle.push(real);
                            _inUse.release();
                        }
                        return null;
                    case "isClosed":
                        return closed[0] || real.isClosed();
                    default:
                        if (closed[0]) {
                            throw new SQLException("connection closed");
                        }
                        try {
                            return method.invoke(real, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                }
            });
    }

    public Connection getConnection(String username, String password) throws SQLException {
        throw new SQLFeatureNotSupportedException("the pool's user is set by the settings");
    }

    public PrintWriter getLogWriter() {
        return DriverManager.getLogWriter();
    }

    public void setLogWriter(PrintWriter out) {
        DriverManager.setLogWriter(out);
    }

    public void setLoginTimeout(int seconds) {
        DriverManager.setLoginTimeout(seconds);
    }

    public int getLoginTimeout() {
        return DriverManager.getLoginTimeout();
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException("no parent logger");
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        throw new SQLException("not a wrapper");
    }

    public boolean isWrapperFor(Class<?> iface) {
        return false;
    }
}
