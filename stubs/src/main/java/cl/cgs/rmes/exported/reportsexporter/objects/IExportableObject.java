// Stand-in for the host program's part of an exported report: an image or a table.
package cl.cgs.rmes.exported.reportsexporter.objects;

public interface IExportableObject {

    /** Where an HTML report places the part across the page. */
    enum AlignMentHorizontalHTML {
        LEFT, CENTER, RIGHT
    }
}
