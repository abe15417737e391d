// Stand-in for the host program's tree-table export: the checked rows to an HTML or Excel file the user picks.
package cl.cgs.rmes.ide.treeTableRefactor.export;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.ExporterReportData;
import cl.cgs.rmes.ide.cell.manager.ADataCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Dialog;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.WorkbookUtil;

public class TTExporterDialog {

    private final Dialog parent;
    private final ExporterReportData reportData;
    private final TTExportContainer[] containers;

    public TTExporterDialog(Dialog parent, ExporterReportData reportData, TTExportContainer[] containers) {
        this.parent = parent;
        this.reportData = reportData;
        this.containers = containers;
    }

    /** Asks for the file; its type (HTML or Excel) is the chosen filter's. */
    public void showMe() {
        JFileChooser chooser = new JFileChooser();
        chooser.setAcceptAllFileFilterUsed(false);
        FileNameExtensionFilter html = new FileNameExtensionFilter("HTML", "html");
        FileNameExtensionFilter excel = new FileNameExtensionFilter("Excel", "xls");
        chooser.addChoosableFileFilter(html);
        chooser.addChoosableFileFilter(excel);
        chooser.setFileFilter(html);
        if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        boolean isExcel = chooser.getFileFilter() == excel;
        String path = chooser.getSelectedFile().getAbsolutePath();
        String ext = isExcel ? ".xls" : ".html";
        File file = new File(path.toLowerCase().endsWith(ext) ? path : path + ext);
        try (OutputStream out = new FileOutputStream(file)) {
            if (isExcel) {
                writeExcel(out);
            } else {
                writeHtml(out);
            }
        } catch (IOException ex) {
            Utilities.showException(parent, ex);
        }
    }

    /** Per container: its name, then the header and the checked rows, as the table shows them. */
    private List<List<String>> rows(TTSsModel model) {
        List<List<String>> rows = new ArrayList<List<String>>();
        List<String> header = new ArrayList<String>();
        for (int col = model.getNameColumn(); col < model.getColumnCount(); col++) {
            header.add(model.getColumnName(col));
        }
        rows.add(header);
        for (int row = 0; row < model.getRowCount(); row++) {
            if (model.isChecked(row)) {
                List<String> line = new ArrayList<String>();
                line.add(model.getNodeAt(row).getName());
                for (int col = 0; col < model.getColumns().size(); col++) {
                    line.add(model.getText(row, col));
                }
                rows.add(line);
            }
        }
        return rows;
    }

    private void writeHtml(OutputStream out) throws IOException {
        Writer w = new OutputStreamWriter(out, "UTF-8");
        w.write("<html><head><meta charset=\"UTF-8\"><title>" + esc(reportData.getReportTitle()) + "</title></head><body>\n");
        w.write("<h1>" + esc(reportData.getReportHeader()) + "</h1>\n<h2>" + esc(reportData.getReportTitle())
                + "</h2>\n<p>" + esc(reportData.getReportSubtitle()) + "</p>\n");
        if (range() != null) {
            w.write("<p>" + esc(range()) + "</p>\n");
        }
        for (TTExportContainer c : containers) {
            w.write("<h3>" + esc(c.getName()) + "</h3>\n<table border=\"1\">\n");
            List<List<String>> rows = rows(c.getModel());
            for (int r = 0; r < rows.size(); r++) {
                String cell = r == 0 ? "th" : "td";
                w.write("<tr>");
                for (String text : rows.get(r)) {
                    w.write("<" + cell + ">" + esc(text) + "</" + cell + ">");
                }
                w.write("</tr>\n");
            }
            w.write("</table>\n");
        }
        w.write("</body></html>\n");
        w.flush();
    }

    private void writeExcel(OutputStream out) throws IOException {
        try (HSSFWorkbook book = new HSSFWorkbook()) {
            for (TTExportContainer c : containers) {
                Sheet sheet = book.createSheet(WorkbookUtil.createSafeSheetName(c.getName()));
                sheet.createRow(0).createCell(0).setCellValue(reportData.getReportHeader());
                sheet.createRow(1).createCell(0).setCellValue(reportData.getReportTitle());
                sheet.createRow(2).createCell(0).setCellValue(reportData.getReportSubtitle());
                if (range() != null) {
                    sheet.createRow(3).createCell(0).setCellValue(range());
                }
                TTSsModel model = c.getModel();
                List<List<String>> rows = rows(model);
                List<Subsystem> checked = model.getCheckedData();
                for (int r = 0; r < rows.size(); r++) {
                    Row row = sheet.createRow(4 + r);
                    for (int col = 0; col < rows.get(r).size(); col++) {
                        String text = rows.get(r).get(col);
                        ICellManager manager = r > 0 && col > 0 ? model.getColumns().get(col - 1).getCellManager(checked.get(r - 1)) : null;
                        if (manager instanceof ADataCellManager) {
                            ((ADataCellManager) manager).getExcelExporter().export(row.createCell(col),
                                    model.getModelValueAt(checked.get(r - 1), col - 1));
                        } else if (r > 0 && col > 0 && text.matches("-?[0-9]+(\\.[0-9]+)?")) {
                            row.createCell(col).setCellValue(Double.parseDouble(text));
                        } else {
                            row.createCell(col).setCellValue(text);
                        }
                    }
                }
            }
            book.write(out);
        }
    }

    /** "Desde: ... Hasta: ...", or null when the report has no range. */
    private String range() {
        if (reportData.getReportFrom() == null || reportData.getReportTo() == null) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        return Utilities.getString("Desde") + ": " + f.format(reportData.getReportFrom()) + " "
                + Utilities.getString("Hasta") + ": " + f.format(reportData.getReportTo());
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
