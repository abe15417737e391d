/*
 * Exports equipment figures to a file. export converts every equipment to an ImportedSheet first,
 * then picks the writer by the file's extension, ignoring case. Each writer puts the identifier,
 * the name and the ten figures in ImportedSheet's order. Failures the user can act on (no file
 * name, unknown format, an XML file that could not be written) raise SheetExporterException; I/O
 * errors in the CSV and XLS writers pass out as IOException.
 */
package cl.cgs.sheetloader.main.exporter;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.resources.schemas.sheetloader.jxb.Bloque;
import cl.cgs.rmes.resources.schemas.sheetloader.jxb.ObjectFactory;
import cl.cgs.rmes.resources.schemas.sheetloader.jxb.Sheetloader;
import cl.cgs.sheetloader.main.importer.ImportedSheet;
import cl.cgs.sheetloader.main.importer.XmlConnectorSheetLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Writes each equipment's nickname, name and ten figures to the file, in the format its
 * extension names (.xml, .csv or .xls), as SheetReader reads them back.
 */
public class SheetExporter {

    private final File file;
    /**
     * Read at export time, not when the exporter is constructed.
     */
    private final List<Equipment> equipments;

    public SheetExporter(File file, List<Equipment> equipments) {
        this.file = file;
        this.equipments = equipments;
    }

    public void export() throws SheetExporterException, IOException {
        // A file with no name stops the export before anything is read or written.
        if (file.getName().length() == 0) {
            throw new SheetExporterException("Elija_el_fichero_de_exportacion", null);
        }
        List<ImportedSheet> sheets = new ArrayList<ImportedSheet>();
        for (Equipment eq : equipments) {
            sheets.add(ImportedSheet.of(eq));
        }
        // Lower-cased so Planta.XLS matches the .xls branch.
        String name = file.getName().toLowerCase();
        if (name.endsWith(".xml")) {
            writeXml(sheets);
        } else if (name.endsWith(".csv")) {
            writeCsv(sheets);
        } else if (name.endsWith(".xls")) {
            writeXls(sheets);
        } else {
            // Any other extension, or none, is rejected with the file name as detail.
            throw new SheetExporterException("Formato_no_soportado", file.getName());
        }
    }

    /** The connector logs its failures only, so a file that is not there afterwards is the failure. */
    private void writeXml(List<ImportedSheet> sheets) throws SheetExporterException {
        ObjectFactory factory = new ObjectFactory();
        Sheetloader sheetloader = factory.createSheetloader();
        sheetloader.setPropiedades(factory.createPropiedades());
        for (ImportedSheet sheet : sheets) {
            Bloque bloque = factory.createBloque();
            bloque.setId(sheet.getId());
            bloque.setNombre(sheet.getName());
            bloque.setFigures(sheet.getFigures());
            sheetloader.getPropiedades().getBloque().add(bloque);
        }
        // An old file is removed first so the isFile check below can tell whether marshalling
        // produced one; a file that can't be removed stops the export.
        if (file.exists() && !file.delete()) {
            throw new SheetExporterException("No_se_pudo_escribir_el_fichero", file.getPath());
        }
        new XmlConnectorSheetLoader(file, SheetExporter.class.getClassLoader()).marshall(sheetloader);
        if (!file.isFile()) {
            throw new SheetExporterException("No_se_pudo_escribir_el_fichero", file.getPath());
        }
    }

    /** UTF-8, comma separated, a title row first. */
    private void writeCsv(List<ImportedSheet> sheets) throws IOException {
        Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
        try {
            StringBuilder line = new StringBuilder();
            // Titles come from ImportedSheet's constants: Bloque, Nombre, then the ten figure
            // names.
            line.append(ImportedSheet.ID_COLUMN).append(',').append(ImportedSheet.NAME_COLUMN);
            for (String title : ImportedSheet.FIGURE_COLUMNS) {
                line.append(',').append(title);
            }
            out.write(line.append("\r\n").toString());
            for (ImportedSheet sheet : sheets) {
                // One builder is reused and cleared for each row.
                line.setLength(0);
                line.append(csv(sheet.getId())).append(',').append(csv(sheet.getName()));
                for (double figure : sheet.getFigures()) {
                    // Plain decimal text with no trailing zeros: 2.50 is written 2.5 and 100.0 as
                    // 100, never 1E+2.
                    line.append(',').append(BigDecimal.valueOf(figure).stripTrailingZeros().toPlainString());
                }
                out.write(line.append("\r\n").toString());
            }
        } finally {
            // Closed in finally so the file handle is released even when a write fails.
            out.close();
        }
    }

    /**
     * Quotes a field only when it holds a comma, quote or line break, doubling inner quotes: a,b
     * becomes "a,b" and say "hi" becomes "say ""hi""".
     */
    private static String csv(String text) {
        if (text.indexOf(',') < 0 && text.indexOf('"') < 0 && text.indexOf('\n') < 0 && text.indexOf('\r') < 0) {
            return text;
        }
        return '"' + text.replace("\"", "\"\"") + '"';
    }

    /** One sheet, a title row first. */
    private void writeXls(List<ImportedSheet> sheets) throws IOException {
        // HSSFWorkbook writes the binary .xls format, which is what the extension promises.
        HSSFWorkbook workbook = new HSSFWorkbook();
        Sheet sheet = workbook.createSheet("Bloques");
        Row header = sheet.createRow(0);
        header.createCell(0).setCellValue(ImportedSheet.ID_COLUMN);
        header.createCell(1).setCellValue(ImportedSheet.NAME_COLUMN);
        for (int i = 0; i < ImportedSheet.FIGURE_COLUMNS.length; i++) {
            header.createCell(i + 2).setCellValue(ImportedSheet.FIGURE_COLUMNS[i]);
        }
        // Data rows start at 1, under the titles; columns 0 and 1 hold the identifier and name,
        // and the figures start at column 2.
        int r = 1;
        for (ImportedSheet is : sheets) {
            Row row = sheet.createRow(r++);
            row.createCell(0).setCellValue(is.getId());
            row.createCell(1).setCellValue(is.getName());
            double[] figures = is.getFigures();
            for (int i = 0; i < figures.length; i++) {
                row.createCell(i + 2).setCellValue(figures[i]);
            }
        }
        OutputStream out = new FileOutputStream(file);
        try {
            workbook.write(out);
        } finally {
            out.close();
            workbook.close();
        }
    }
}
