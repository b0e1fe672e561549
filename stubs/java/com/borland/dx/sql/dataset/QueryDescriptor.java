// Replacement for Borland DataExpress, written from this module's calls: a query and its database.
package com.borland.dx.sql.dataset;

public class QueryDescriptor {

    private final Database database;
    private final String query;
    private final Object[] parameters;

    /** A query whose ? marks take the parameters in order. */
    public QueryDescriptor(Database database, String query, Object... parameters) {
        this.database = database;
        this.query = query;
        this.parameters = parameters;
    }

    public Object[] getParameters() {
        return parameters;
    }

    public Database getDatabase() {
        return database;
    }

    public String getQueryString() {
        return query;
    }
}
