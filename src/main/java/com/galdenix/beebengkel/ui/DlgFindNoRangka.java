package com.galdenix.beebengkel.ui;

/**
 * Asks for part of a chassis number, as the plate prompt does. OK hands the text back as the selected id;
 * one shared instance is handed out by getInstance.
 */
public class DlgFindNoRangka extends DlgFindNopol {

    private static DlgFindNoRangka singleton = null;

    public DlgFindNoRangka() {
        super("Cari No. Rangka", "No. Rangka :");
    }

    synchronized static public DlgFindNoRangka getInstance() {
        if (singleton == null) {
            singleton = new DlgFindNoRangka();
        }
        return singleton;
    }
}
