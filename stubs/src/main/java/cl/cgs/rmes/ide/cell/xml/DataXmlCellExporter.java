// Stand-in for the host program's XML writer of a tree-table cell; the exports here are HTML and Excel.
package cl.cgs.rmes.ide.cell.xml;

import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;

public class DataXmlCellExporter {

    public DataXmlCellExporter(IDataCellFormatter formatter) {
    }
}
