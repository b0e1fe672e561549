/*
 * Read-only list of active sales reps from srepbengkel, ordered by srepid and used for lookups by
 * id. There are two independent shared copies, one from getInstance and one from
 * getFindListInstance. Each is built and loaded on its first call and registered with InstanceMgr
 * as an observer. doUpdate clears both static references, so the next call to either getter builds
 * and loads a fresh list.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuerySimple;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SRepListBengkel extends BQuerySimple implements InstanceObserver {
  private final static transient Logger logger = LoggerFactory.getLogger(SRepListBengkel.class);
  private static SRepListBengkel srepList = null;
  private static SRepListBengkel findList = null;

  public SRepListBengkel() {
    super(BDM.getDefault(), "srepbengkel", "srepid", "srepid, srepname, sreptype, addr, phone, mobile, email");
    setOrderBy("srepid");
  }

  public synchronized static SRepListBengkel getInstance() {
    if (srepList == null) {
      srepList = new SRepListBengkel();
      try {
        // A failed Load is only logged. The instance is still cached and registered, so callers
        // keep receiving it, possibly empty, until doUpdate clears it.
        srepList.Load();
      }
      catch (Exception ex) {
        logger.error("",ex);
      }
      InstanceMgr.getInstance().addObserver(srepList);
    }
    return srepList;
  }
  
  public synchronized static SRepListBengkel getFindListInstance() {
    if (findList == null) {
      findList = new SRepListBengkel();
      try {
        findList.Load();
      }
      catch (Exception ex) {
        logger.error("",ex);
      }
      InstanceMgr.getInstance().addObserver(findList);
    }
    return findList;
  }

  public String getSRepName(String id) {
    return find("srepid", id, "srepname");
  }
  
  public String getSRepAddr(String id) {
    return find("srepid", id, "addr");
  }
  
  public String getSRepPhone(String id) {
    return find("srepid", id, "phone");
  }
  
  public String getSRepMobile(String id) {
    return find("srepid", id, "mobile");
  }
  
  public String getSRepEmail(String id) {
    return find("srepid", id, "email");
  }

  /**
   * Looks the id up only among the loaded rows, so a rep whose active flag is not TRUE counts as
   * invalid here.
   */
  public boolean isSRepIDValid(String srepid) {
    DataRow dr = new DataRow(dataset, "srepid");
    DataRow temp = new DataRow(dataset);
    dr.setString("srepid", srepid);
    return dataset.lookup(dr, temp, Locate.FIRST);
  }

  @Override
  public void Load() throws Exception {
    super.Load("active=TRUE", orderBy);
  }

  public void doUpdate() {
    srepList = null;
    findList = null;
  }
}
