// Stand-in for the host program's cells of a regression's tendency (1 rising, -1 falling, 0 flat).
package cl.cgs.rmes.ide.cell.manager;

import cl.cgs.rmes.ide.cell.editor.DataCellEditor;
import cl.cgs.rmes.ide.cell.excel.DataExcelCellExporter;
import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;
import cl.cgs.rmes.ide.cell.renderer.DataCellRenderer;
import cl.cgs.rmes.ide.cell.xml.DataXmlCellExporter;
import cl.cgs.rmes.resources.Utilities;

import javax.swing.SwingConstants;

public class TendencyCellManager extends ADataCellManager {

    public TendencyCellManager() {
        formatter = new IDataCellFormatter() {
            @Override
            public String format(Object value) {
                if (!(value instanceof Number)) {
                    return "";
                }
                int tendency = ((Number) value).intValue();
                return Utilities.getString(tendency > 0 ? "Al_alza" : tendency < 0 ? "A_la_baja" : "Estable");
            }
        };
        renderer = new DataCellRenderer(formatter);
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        editor = new DataCellEditor(formatter);
        excelExporter = new DataExcelCellExporter(formatter);
        xmlExporter = new DataXmlCellExporter(formatter);
    }
}
