// Stand-in for the host ERP's spreadsheet reader, written from this module's calls: reads an .xls through Apache POI.
package com.galdenix.bee.xls;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class XLSReader {

    private final ArrayList<ArrayList<String>> data = new ArrayList<>();

    /** Reads every row of the first sheet as text; row 0 is the header, and rows are padded to its width. */
    public void readFile(String path) throws Exception {
        data.clear();
        try (InputStream in = new FileInputStream(path); HSSFWorkbook wb = new HSSFWorkbook(in)) {
            Sheet sheet = wb.getSheetAt(0);
            DataFormatter fmt = new DataFormatter();
            int width = sheet.getRow(sheet.getFirstRowNum()).getLastCellNum();
            for (Row row : sheet) {
                ArrayList<String> cells = new ArrayList<>();
                for (int c = 0; c < Math.max(width, row.getLastCellNum()); c++) {
                    cells.add(row.getCell(c) == null ? "" : fmt.formatCellValue(row.getCell(c)));
                }
                data.add(cells);
            }
        }
    }

    public ArrayList<String> getWBHeader() {
        return data.isEmpty() ? new ArrayList<>() : data.get(0);
    }

    public ArrayList<ArrayList<String>> getDataByIndex() {
        return data;
    }
}
