/*
 * Point-of-sale form contract exposing its SaleTrans, a previewNota flag, and Print and Save,
 * which may throw.
 */
package com.galdenix.beebengkel.formfactory;

import com.galdenix.bee.bl.SaleTrans;

public interface BengkelPosSaleForm {

    SaleTrans getSaletrans();

    boolean isPreviewNota();

    void setPreviewNota(boolean previewNota);

    void Print() throws Exception;
    
    void Save() throws Exception;


}
