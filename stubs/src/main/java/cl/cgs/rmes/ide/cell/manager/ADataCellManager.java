// Stand-in for the host program's cell manager built on one formatter: how a tree-table cell shows and exports.
package cl.cgs.rmes.ide.cell.manager;

import cl.cgs.rmes.ide.cell.editor.DataCellEditor;
import cl.cgs.rmes.ide.cell.excel.DataExcelCellExporter;
import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;
import cl.cgs.rmes.ide.cell.renderer.DataCellRenderer;
import cl.cgs.rmes.ide.cell.xml.DataXmlCellExporter;

public abstract class ADataCellManager implements ICellManager {

    protected IDataCellFormatter formatter;
    protected DataCellRenderer renderer;
    protected DataCellEditor editor;
    protected DataExcelCellExporter excelExporter;
    protected DataXmlCellExporter xmlExporter;

    @Override
    public String format(Object value) {
        return formatter.format(value);
    }

    public DataCellRenderer getRenderer() {
        return renderer;
    }

    public DataExcelCellExporter getExcelExporter() {
        return excelExporter;
    }
}
