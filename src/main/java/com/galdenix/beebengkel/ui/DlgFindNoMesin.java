package com.galdenix.beebengkel.ui;

/**
 * Asks for part of an engine number, as the plate prompt does. OK hands the text back as the selected id;
 * one shared instance is handed out by getInstance.
 */
public class DlgFindNoMesin extends DlgFindNopol {

    private static DlgFindNoMesin singleton = null;

    public DlgFindNoMesin() {
        super("Cari No. Mesin", "No. Mesin :");
    }

    synchronized static public DlgFindNoMesin getInstance() {
        if (singleton == null) {
            singleton = new DlgFindNoMesin();
        }
        return singleton;
    }
}
