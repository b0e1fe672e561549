package com.galdenix.beebengkel.bl;

import static com.galdenix.beebengkel.Gui.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class ItemWOListTest {

    @Test
    void sharesOfPackageComponentsForTheSale() throws Exception {
        sql("DELETE FROM itemwod");
        sql("INSERT INTO itemwod VALUES ('SRV01', 'OLI01', 60), ('SRV01', 'FLT01', 40), ('SRV02', 'OLI01', NULL)");
        ItemWOList.getInstance().doUpdate();
        ItemWOList list = ItemWOList.getInstance();
        assertEquals(new BigDecimal("60.00"), list.getProcentage("SRV01", "OLI01"));
        assertEquals(new BigDecimal("40.00"), list.getProcentage("SRV01", "FLT01"));
        // no share, not a component, no component: zero, which the sale takes as the full price
        assertEquals(BigDecimal.ZERO, list.getProcentage("SRV02", "OLI01"));
        assertEquals(BigDecimal.ZERO, list.getProcentage("SRV01", "SRV01"));
        assertEquals(BigDecimal.ZERO, list.getProcentage("SRV01", null));
        // a component stored after the list was loaded is still found
        sql("INSERT INTO itemwod VALUES ('SRV03', 'BAN01', 25)");
        assertEquals(new BigDecimal("25.00"), list.getProcentage("SRV03", "BAN01"));
        sql("DELETE FROM itemwod");
    }
}
