// Stand-in for the host program's exportable report: header, titles and parts, read by its exporters.
package cl.cgs.rmes.exported.reportsexporter;

import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;

import java.util.ArrayList;
import java.util.List;

public class ExportableReport {

    private String header;
    private String title;
    private String subtitle;
    private final List<IExportableObject> objects = new ArrayList<IExportableObject>();

    public void setHeader(String header) {
        this.header = header;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void addExportableObject(IExportableObject object) {
        objects.add(object);
    }
}
