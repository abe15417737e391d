// Stand-in for the host program's Excel report writer, through Apache POI: one sheet, parts one under the other.
package cl.cgs.rmes.exported.reportsexporter.exporters;

import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.resources.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;

public class ExcelExporter implements IExporter {

    private static final int IMAGE_ROWS = 25;
    private final ExportableReport report;

    public ExcelExporter(ExportableReport report) {
        this.report = report;
    }

    @Override
    public void export(File file) throws ExporterException {
        try (HSSFWorkbook book = new HSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
            HSSFSheet sheet = book.createSheet(report.getSheetName() != null ? report.getSheetName() : Utilities.getString("Reporte"));
            CellStyle bold = book.createCellStyle();
            Font font = book.createFont();
            font.setBold(true);
            bold.setFont(font);
            int r = 0;
            for (String line : new String[]{report.getHeader(), report.getTitle(), report.getSubtitle(), report.getSubtitle2()}) {
                sheet.createRow(r++).createCell(0).setCellValue(line);
            }
            if (report.getFrom() != null && report.getTo() != null) {
                SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                Row row = sheet.createRow(r++);
                row.createCell(0).setCellValue(Utilities.getString("Desde"));
                row.createCell(1).setCellValue(f.format(report.getFrom()));
                row.createCell(2).setCellValue(Utilities.getString("Hasta"));
                row.createCell(3).setCellValue(f.format(report.getTo()));
            }
            HSSFPatriarch drawing = sheet.createDrawingPatriarch();
            for (IExportableObject o : report.getExportableObjects()) {
                r++;
                if (o instanceof ExportableImage) {
                    int picture = book.addPicture(((ExportableImage) o).getPng(), Workbook.PICTURE_TYPE_PNG);
                    drawing.createPicture(new HSSFClientAnchor(0, 0, 0, 0, (short) 0, r, (short) 10, r + IMAGE_ROWS), picture);
                    r += IMAGE_ROWS;
                } else if (o instanceof ExportableTable) {
                    ExportableTable t = (ExportableTable) o;
                    sheet.createRow(r++).createCell(0).setCellValue(t.getName());
                    for (ExportableRow er : t.getRows()) {
                        Row row = sheet.createRow(r++);
                        int col = 0;
                        for (ExportableDataCell c : er.getCells()) {
                            Cell cell = row.createCell(col++);
                            if (c.isNumber()) {
                                cell.setCellValue(Double.parseDouble(c.getText()));
                            } else {
                                cell.setCellValue(c.getText());
                            }
                            if (c.isHeader()) {
                                cell.setCellStyle(bold);
                            }
                        }
                    }
                }
            }
            book.write(out);
        } catch (IOException ex) {
            throw new ExporterException(ex.getMessage(), ex);
        }
    }
}
