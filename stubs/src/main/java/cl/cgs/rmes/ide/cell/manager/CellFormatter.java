// Stand-in for the host program's cell style: a header cell is written bold.
package cl.cgs.rmes.ide.cell.manager;

public class CellFormatter {

    private boolean header;

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }
}
