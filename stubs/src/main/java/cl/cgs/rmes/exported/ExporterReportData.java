// Stand-in for the host program's report heading: header, title and subtitle of an exported file.
package cl.cgs.rmes.exported;

public class ExporterReportData {

    private String reportHeader = "";
    private String reportTitle = "";
    private String reportSubtitle = "";

    public String getReportHeader() {
        return reportHeader;
    }

    public void setReportHeader(String reportHeader) {
        this.reportHeader = reportHeader;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public String getReportSubtitle() {
        return reportSubtitle;
    }

    public void setReportSubtitle(String reportSubtitle) {
        this.reportSubtitle = reportSubtitle;
    }
}
