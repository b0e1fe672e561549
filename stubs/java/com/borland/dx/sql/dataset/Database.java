// Replacement for Borland DataExpress, written from this module's calls: one JDBC connection.
package com.borland.dx.sql.dataset;

import java.sql.Connection;

public class Database {

    private final Connection connection;

    public Database(Connection connection) {
        this.connection = connection;
    }

    public Connection getJdbcConnection() {
        return connection;
    }
}
