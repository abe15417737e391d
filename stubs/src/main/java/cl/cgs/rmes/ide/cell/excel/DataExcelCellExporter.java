// Stand-in for the host program's Excel writer of a tree-table cell.
package cl.cgs.rmes.ide.cell.excel;

import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;

import java.text.NumberFormat;
import java.text.ParsePosition;

import org.apache.poi.ss.usermodel.Cell;

public class DataExcelCellExporter {

    private final IDataCellFormatter formatter;

    public DataExcelCellExporter(IDataCellFormatter formatter) {
        this.formatter = formatter;
    }

    /** The number the cell shows (a percentage without its sign), or its text when it shows no number. */
    public void export(Cell cell, Object value) {
        String text = formatter.format(value);
        String number = text.endsWith("%") ? text.substring(0, text.length() - 1).trim() : text;
        ParsePosition pos = new ParsePosition(0);
        Number parsed = NumberFormat.getNumberInstance().parse(number, pos);
        if (parsed != null && !number.isEmpty() && pos.getIndex() == number.length()) {
            cell.setCellValue(parsed.doubleValue());
        } else {
            cell.setCellValue(text);
        }
    }
}
