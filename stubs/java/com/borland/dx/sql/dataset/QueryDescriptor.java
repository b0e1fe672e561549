// Replacement for Borland DataExpress, written from this module's calls: a query and its database.
package com.borland.dx.sql.dataset;

public class QueryDescriptor {

    private final Database database;
    private final String query;

    public QueryDescriptor(Database database, String query) {
        this.database = database;
        this.query = query;
    }

    public Database getDatabase() {
        return database;
    }

    public String getQueryString() {
        return query;
    }
}
