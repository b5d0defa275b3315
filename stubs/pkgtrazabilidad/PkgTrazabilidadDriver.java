/*
 * Stand-in for the Oracle database's PKG_TRAZABILIDAD, for the tests and `mvn jetty:run` only (stubs/ never
 * reaches the WAR): a JDBC driver for URLs that start with jdbc:pkgtrazabilidad:, whose connections run the
 * package's procedures in memory (see PkgTrazabilidad). jdbc.properties beside it points ConnectionManager here.
 */
package pkgtrazabilidad;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class PkgTrazabilidadDriver implements Driver {

    static {
        try {
            DriverManager.registerDriver(new PkgTrazabilidadDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) {
        return acceptsURL(url) ? new PkgTrazabilidad().conexion() : null;
    }

    @Override
    public boolean acceptsURL(String url) {
        return url.startsWith("jdbc:pkgtrazabilidad:");
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
