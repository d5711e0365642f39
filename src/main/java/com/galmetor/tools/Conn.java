package com.galmetor.tools;

import com.galmetor.umran_additions.Config;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * One JDBC connection to PostgreSQL, opened when the instance is created. The URL, user and
 * password are the keys db_url, db_user and db_password of /config.properties. A connection that
 * cannot be opened is printed and leaves the instance without one, so every later statement fails.
 */
public class Conn {

    private Connection connection = null;

    public Conn() {
        try {
            connection = DriverManager.getConnection(Config.getProperty("db_url"),
                    Config.getProperty("db_user"), Config.getProperty("db_password"));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public PreparedStatement getPrep(String sql) throws SQLException {
        if (connection == null) throw new SQLException("No database connection");
        return connection.prepareStatement(sql);
    }

    /**
     * Returns the next value of the named sequence.
     */
    public int getSeq(String sequence) throws SQLException {
        PreparedStatement prep = getPrep("select nextval(?)");
        prep.setString(1, sequence);
        ResultSet r = prep.executeQuery();
        r.next();
        int id = r.getInt(1);
        r.close();
        prep.close();
        return id;
    }

    public void setAutoCommit(boolean autoCommit) throws SQLException {
        connection.setAutoCommit(autoCommit);
    }

    public void commit() throws SQLException {
        connection.commit();
    }

    /**
     * Undoes the open transaction, if autocommit is off, and turns autocommit back on. Errors are
     * printed.
     */
    public void rollback() {
        try {
            if (connection != null && !connection.getAutoCommit()) {
                connection.rollback();
                connection.setAutoCommit(true);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        try {
            if (connection != null) connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
