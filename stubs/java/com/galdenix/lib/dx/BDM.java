// Replacement for the maker's library, written from this module's calls: the module's database.
package com.galdenix.lib.dx;

import com.borland.dx.sql.dataset.Database;

import java.sql.DriverManager;
import java.sql.SQLException;

public class BDM {

    private static BDM instance;
    private final Database database;

    private BDM(Database database) {
        this.database = database;
    }

    /** Opens the connection named by the system properties db.url, db.user and db.password. */
    public static synchronized BDM getDefault() {
        if (instance == null) {
            try {
                instance = new BDM(new Database(DriverManager.getConnection(
                        System.getProperty("db.url", "jdbc:postgresql://localhost:5432/beebengkel"),
                        System.getProperty("db.user", "postgres"),
                        System.getProperty("db.password", "postgres"))));
            } catch (SQLException ex) {
                throw new IllegalStateException("Cannot open the database: " + ex.getMessage(), ex);
            }
        }
        return instance;
    }

    public Database getDatabase() {
        return database;
    }
}
