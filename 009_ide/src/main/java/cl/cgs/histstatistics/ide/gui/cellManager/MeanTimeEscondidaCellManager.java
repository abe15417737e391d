/*
 * Wires a single formatter into the renderer, editor, Excel exporter and XML exporter, so a cell
 * looks the same on screen and in both exports. One constructor takes any formatter. The other
 * builds a MeanTimeEscondidaCellFormatter from decimals, the percent flag and mcCount.
 */
package cl.cgs.histstatistics.ide.gui.cellManager;

import cl.cgs.rmes.ide.cell.editor.DataCellEditor;
import cl.cgs.rmes.ide.cell.excel.DataExcelCellExporter;
import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;
import cl.cgs.rmes.ide.cell.manager.ADataCellManager;
import cl.cgs.rmes.ide.cell.renderer.DataCellRenderer;
import cl.cgs.rmes.ide.cell.xml.DataXmlCellExporter;

public class MeanTimeEscondidaCellManager extends ADataCellManager {

    public MeanTimeEscondidaCellManager(IDataCellFormatter formatter) {
        this.formatter = formatter;
        renderer = new DataCellRenderer(formatter);
        editor = new DataCellEditor(formatter);
        excelExporter = new DataExcelCellExporter(formatter);  
        xmlExporter = new DataXmlCellExporter(formatter);          
    }    
    
    /**
     * Same wiring as above, except the formatter is created here from the given settings.
     */
    public MeanTimeEscondidaCellManager(int decimals, boolean percentual,double mcCount){
    	this.formatter = new MeanTimeEscondidaCellFormatter(decimals,percentual, mcCount);
    	renderer = new DataCellRenderer(formatter);
    	editor = new DataCellEditor(formatter);
    	excelExporter = new DataExcelCellExporter(formatter);  
    	xmlExporter = new DataXmlCellExporter(formatter);
    }
}
