// Stand-in for the host program's report heading: header, title, subtitle and range of an exported file.
package cl.cgs.rmes.exported;

import java.util.Date;

public class ExporterReportData {

    private String reportHeader = "";
    private String reportTitle = "";
    private String reportSubtitle = "";
    private Date reportFrom;
    private Date reportTo;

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

    /** The start of the range the report covers; null when it covers none. */
    public Date getReportFrom() {
        return reportFrom;
    }

    public void setReportFrom(Date reportFrom) {
        this.reportFrom = reportFrom;
    }

    public Date getReportTo() {
        return reportTo;
    }

    public void setReportTo(Date reportTo) {
        this.reportTo = reportTo;
    }
}
