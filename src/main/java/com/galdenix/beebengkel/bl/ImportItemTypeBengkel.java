/*
 * Caches each item's itemtype, keyed by itemid, from the item table and answers type lookups from
 * that cache. Ids missing from the cache fall back to a one-row query. A lazily built singleton
 * loads the cache once and registers itself as an observer with InstanceMgr.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.abstraction.CachingProcess;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.openide.util.Exceptions;

public class ImportItemTypeBengkel implements CachingProcess, InstanceObserver{
    
    private QueryDataSet qds = new QueryDataSet();
    private QueryDataSet qdsSingle = new QueryDataSet();
    /**
     * lookupRow carries only itemid as the search key; resultRow receives every column of the
     * matched row.
     */
    private DataRow lookupRow, resultRow;
    private String lookupCols = "itemid";
    
    private static ImportItemTypeBengkel singleton;

    /**
     * Synchronized so only one instance is built, and it is loaded before being registered.
     */
    public static synchronized ImportItemTypeBengkel getInstance(){
        if (null == singleton){
            singleton = new ImportItemTypeBengkel();
            singleton.doLoadType();
            InstanceMgr.getInstance().addObserver(singleton);
            
        }
        return singleton;
    }

    public void doLoadType() {
        String query = "select  itemid, itemtype from item";
        
        try {
            // doLoadType can run again through doCache, so the open dataset must be closed before
            // its query is replaced.
            if(qds.isOpen()){
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), query));
            qds.open();
            
            lookupRow = new DataRow(qds,lookupCols);
            resultRow = new DataRow(qds);
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    public String getType(String id){
        
        StringBuilder queryItemtype = new StringBuilder("Select itemtype from item WHERE itemid = "+BHelp.QuoteSingle(id));
        String retval = "";
        
        // Returns "" for a null id, or when loading failed before the lookup rows were created.
        if(null != lookupRow && null != resultRow && id != null){
           lookupRow.setString("itemid", id);
            if(qds.lookup(lookupRow, resultRow, Locate.FIRST)){
                retval = resultRow.getString("itemtype");
            }
            else{
                // not in the cached set, query the single item directly
                if(qdsSingle.isOpen()){
                    qdsSingle.close();
                }
                qdsSingle.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), queryItemtype.toString()));
                qdsSingle.open();

                retval = qdsSingle.getString("itemtype");
            }
        }
        
        return retval;
    }  

    public void doCache() {
        // Goes through getInstance, so after doUpdate this builds and loads a new instance rather
        // than reloading this one.
        getInstance().doLoadType();
    }

    public void doUpdate() {
        // Only clears the static reference; the next getInstance creates, loads and registers a
        // fresh instance.
        singleton = null;
    }

    
}
