// Stand-in for the host program's report to export: headings, range and its images and tables in order.
package cl.cgs.rmes.exported.reportsexporter;

import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExportableReport {

    private String header = "";
    private String title = "";
    private String subtitle = "";
    private String subtitle2 = "";
    private String sheetName;
    private Date from;
    private Date to;
    /** How the report writes its range and the date cells that use it. */
    public java.text.SimpleDateFormat dateFormatter = new java.text.SimpleDateFormat("dd-MM-yyyy HH:mm");
    private final List<IExportableObject> objects = new ArrayList<IExportableObject>();

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle2() {
        return subtitle2;
    }

    public void setSubtitle2(String subtitle2) {
        this.subtitle2 = subtitle2;
    }

    public Date getFrom() {
        return from;
    }

    public void setFrom(Date from) {
        this.from = from;
    }

    public Date getTo() {
        return to;
    }

    public void setTo(Date to) {
        this.to = to;
    }

    /** Same as setFrom. */
    public void setDateFrom(Date from) {
        this.from = from;
    }

    /** Same as setTo. */
    public void setDateTo(Date to) {
        this.to = to;
    }

    public void addExportableObject(IExportableObject object) {
        objects.add(object);
    }

    public List<IExportableObject> getExportableObjects() {
        return objects;
    }

    /** Same as getExportableObjects. */
    public List<IExportableObject> getObjectsList() {
        return objects;
    }

    /** In place of the objects added so far. */
    public void setObjectsList(List<IExportableObject> list) {
        objects.clear();
        objects.addAll(list);
    }

    /** The Excel sheet's name; null names it after the report. */
    public String getSheetName() {
        return sheetName;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }
}
