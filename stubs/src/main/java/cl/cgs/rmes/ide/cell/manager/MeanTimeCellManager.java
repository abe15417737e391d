// Stand-in for the host program's cells of mean times.
package cl.cgs.rmes.ide.cell.manager;

import cl.cgs.rmes.ide.cell.editor.DataCellEditor;
import cl.cgs.rmes.ide.cell.excel.DataExcelCellExporter;
import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;
import cl.cgs.rmes.ide.cell.formatter.MeanTimeCellFormatter;
import cl.cgs.rmes.ide.cell.renderer.DataCellRenderer;
import cl.cgs.rmes.ide.cell.xml.DataXmlCellExporter;

public class MeanTimeCellManager extends ADataCellManager {

    public MeanTimeCellManager(IDataCellFormatter formatter) {
        this.formatter = formatter;
        renderer = new DataCellRenderer(formatter);
        editor = new DataCellEditor(formatter);
        excelExporter = new DataExcelCellExporter(formatter);
        xmlExporter = new DataXmlCellExporter(formatter);
    }

    public MeanTimeCellManager(int decimals, boolean percentual) {
        this(new MeanTimeCellFormatter(decimals, percentual));
    }
}
