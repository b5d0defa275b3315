package com.melberia.daf.jdbc;

import com.melberia.daf.DAOException;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

/**
 * Opens the connections described by jdbc.properties (driver, url, user, password), with auto-commit off:
 * the DAO commits or rolls back itself.
 */
public class ConnectionManager {

    public Connection getConnection() throws DAOException {
        try (InputStream in = ConnectionManager.class.getResourceAsStream("/jdbc.properties")) {
            Properties jdbc = new Properties();
            jdbc.load(in);
            Class.forName(jdbc.getProperty("driver"));
            Connection conn = DriverManager.getConnection(jdbc.getProperty("url"),
                    jdbc.getProperty("user"), jdbc.getProperty("password"));
            conn.setAutoCommit(false);
            return conn;
        } catch (Exception e) {
            throw new DAOException("No se pudo obtener la conexion", e);
        }
    }

}
