/*
 * Turns a sheet file into a list of ImportedSheet, one per block, in file order. read() picks the
 * path from the lower-cased file name. The .xml path maps each Bloque directly. The .csv and .xls
 * paths first build rows of cells, each a String or Double, and readTable then finds the columns
 * by their header titles and builds one sheet per non-blank row. Every sheet passes through
 * sheet(), which rejects a blank identifier and trims the texts. Each problem surfaces as an
 * IOException naming the file and, where it applies, the 1-based row.
 */
package cl.cgs.sheetloader.main.importer;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.schemas.sheetloader.jxb.Bloque;
import cl.cgs.rmes.resources.schemas.sheetloader.jxb.Sheetloader;
import cl.cgs.rmes.utilities.Keys;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Reads the blocks of a sheet file, chosen by its extension. An .xml file is a &lt;sheetloader&gt;
 * (schema.xsd), read through XmlConnectorSheetLoader. A .csv file (UTF-8, comma separated,
 * quotes as in RFC 4180, "." for decimals) and the first sheet of an .xls file (Excel 2003) are
 * tables whose first row holds the column titles of ImportedSheet, in any order and case,
 * spaces and underscores aside: the Bloque column is required, a missing or blank figure is 0.
 * Blank rows are skipped.
 */
public class SheetReader {

    /**
     * The one file read; each call to read() parses it again from disk.
     */
    private final File file;

    public SheetReader(File file) {
        this.file = file;
    }

    public List<ImportedSheet> read() throws IOException {
        // Lower-casing lets "DATA.CSV" through like "data.csv"; any other extension, or none,
        // reaches the exception below.
        String name = file.getName().toLowerCase();
        if (name.endsWith(".xml")) {
            return readXml();
        }
        if (name.endsWith(".csv")) {
            return readTable(readCsv());
        }
        if (name.endsWith(".xls")) {
            return readTable(readXls());
        }
        throw new IOException(Utilities.getString("Formato_no_soportado") + ": " + file.getName());
    }

    private List<ImportedSheet> readXml() throws IOException {
        XmlConnectorSheetLoader connector = new XmlConnectorSheetLoader(file, SheetReader.class.getClassLoader());
        Object read = connector.unmarshall();
        // Anything the connector returns that is not a Sheetloader, null included, is refused as
        // an invalid file.
        if (!(read instanceof Sheetloader)) {
            throw new IOException(Keys.Fichero_invalido + ": " + file.getName());
        }
        List<ImportedSheet> sheets = new ArrayList<ImportedSheet>();
        Sheetloader sheetloader = (Sheetloader) read;
        // A document without properties has no blocks and yields an empty list rather than an
        // error.
        if (sheetloader.getPropiedades() == null) {
            return sheets;
        }
        // n numbers the blocks from 1 and is passed as the row for the blank-identifier error, so
        // a blank third block is reported as row 3.
        int n = 0;
        for (Bloque bloque : sheetloader.getPropiedades().getBloque()) {
            n++;
            Double[] given = bloque.getFigures();
            // The figure count follows the Bloque's array, and a missing (null) figure becomes 0,
            // as it does in the tables.
            double[] figures = new double[given.length];
            for (int i = 0; i < given.length; i++) {
                figures[i] = given[i] == null ? 0 : given[i];
            }
            sheets.add(sheet(bloque.getId(), bloque.getNombre(), figures, n));
        }
        return sheets;
    }

    private List<Object[]> readCsv() throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Drops a leading byte order mark; left in, it would belong to the first header title, and
        // the Bloque column would then not be found.
        if (text.startsWith("\ufeff")) {
            text = text.substring(1);
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        List<Object> row = new ArrayList<Object>();
        StringBuilder cell = new StringBuilder();
        // While quoted, commas and line breaks are ordinary cell text, so one cell may span
        // several lines.
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quoted) {
                if (c != '"') {
                    cell.append(c);
                } else if (i + 1 < text.length() && text.charAt(i + 1) == '"') {
                    cell.append('"');
                    i++;
                } else {
                    quoted = false;
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                row.add(cell.toString());
                cell.setLength(0);
            } else if (c == '\n' || c == '\r') {
                // CRLF counts as one break and a lone CR or LF also ends the row, so files from
                // any platform give the same rows.
                if (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') {
                    i++;
                }
                row.add(cell.toString());
                cell.setLength(0);
                // Every break ends a row, so an empty line becomes a row with one empty cell,
                // which readTable later skips as blank.
                rows.add(row.toArray());
                row = new ArrayList<Object>();
            } else {
                cell.append(c);
            }
        }
        // Keeps a last row that has no final line break. After a trailing break both are empty, so
        // "A,1\n" gives one row and not an extra empty one.
        if (cell.length() > 0 || !row.isEmpty()) {
            row.add(cell.toString());
            rows.add(row.toArray());
        }
        return rows;
    }

    /** Cells as Double (numbers) or String. */
    private List<Object[]> readXls() throws IOException {
        List<Object[]> rows = new ArrayList<Object[]>();
        InputStream in = new FileInputStream(file);
        try {
            HSSFWorkbook workbook = new HSSFWorkbook(in);
            Sheet sheet = workbook.getSheetAt(0);
            // getLastRowNum is inclusive. Missing rows are still added as empty arrays so that
            // list index r stays the sheet's row r, which keeps the row numbers in errors right.
            for (int r = 0; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                // getLastCellNum is one past the last cell and negative for a row with no cells,
                // hence the max with 0. Gaps inside the row come back as null cells.
                Object[] cells = new Object[row == null ? 0 : Math.max(0, row.getLastCellNum())];
                for (int c = 0; c < cells.length; c++) {
                    cells[c] = value(row.getCell(c));
                }
                rows.add(cells);
            }
            workbook.close();
        } finally {
            in.close();
        }
        return rows;
    }

    private static Object value(Cell cell) {
        if (cell == null) {
            return "";
        }
        // A formula cell is read by its cached result, so it gives the value last computed in the
        // workbook, not the formula text.
        CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
        switch (type) {
            case NUMERIC:
                return cell.getNumericCellValue();
            case STRING:
                return cell.getStringCellValue();
            case BOOLEAN:
                // Booleans become the texts "true" or "false". Blank and error cells become "", so
                // they count as empty.
                return Boolean.toString(cell.getBooleanCellValue());
            default:
                return "";
        }
    }

    /** The first row names the columns. */
    private List<ImportedSheet> readTable(List<Object[]> rows) throws IOException {
        List<ImportedSheet> sheets = new ArrayList<ImportedSheet>();
        // An empty file gives no sheets and is not asked for a Bloque column.
        if (rows.isEmpty()) {
            return sheets;
        }
        Object[] header = rows.get(0);
        // When a title appears twice, the first matching column wins.
        int idColumn = column(header, ImportedSheet.ID_COLUMN);
        if (idColumn < 0) {
            throw new IOException(Utilities.getString("Falta_la_columna") + " " + ImportedSheet.ID_COLUMN + ": "
                    + file.getName());
        }
        // The name and figure columns may be absent (-1). text() then yields null and number()
        // yields 0 for every row.
        int nameColumn = column(header, ImportedSheet.NAME_COLUMN);
        int[] figureColumns = new int[ImportedSheet.FIGURE_COLUMNS.length];
        for (int i = 0; i < figureColumns.length; i++) {
            figureColumns[i] = column(header, ImportedSheet.FIGURE_COLUMNS[i]);
        }
        // Row 0 is the header. r + 1 is the 1-based line or sheet row, so the first data row is
        // reported as row 2.
        for (int r = 1; r < rows.size(); r++) {
            Object[] row = rows.get(r);
            if (isBlank(row)) {
                continue;
            }
            double[] figures = new double[figureColumns.length];
            for (int i = 0; i < figures.length; i++) {
                figures[i] = number(row, figureColumns[i], r + 1);
            }
            sheets.add(sheet(text(row, idColumn), text(row, nameColumn), figures, r + 1));
        }
        return sheets;
    }

    private ImportedSheet sheet(String id, String name, double[] figures, int row) throws IOException {
        // A null identifier means the row is shorter than the Bloque column. Both that case and a
        // blank text are refused, so no sheet without an identifier gets through.
        if (id == null || id.trim().length() == 0) {
            throw new IOException(Utilities.getString("Bloque_sin_identificador") + ": "
                    + file.getName() + ", " + Utilities.getString("fila") + " " + row);
        }
        return new ImportedSheet(id.trim(), name == null ? null : name.trim(), figures);
    }

    private static int column(Object[] header, String title) {
        for (int c = 0; c < header.length; c++) {
            // Both sides are normalised and compared without case, so a header "bloque" or "BLO
            // QUE" finds the Bloque column.
            if (normal(String.valueOf(header[c])).equalsIgnoreCase(normal(title))) {
                return c;
            }
        }
        return -1;
    }

    private static String normal(String title) {
        // Every space and underscore is removed, not just those at the ends; trim then removes
        // only other whitespace, such as tabs, at the ends.
        return title.replace(" ", "").replace("_", "").trim();
    }

    private static boolean isBlank(Object[] row) {
        for (Object cell : row) {
            // Any Double counts as content, even 0, while a cell holding only spaces counts as
            // blank.
            if (cell instanceof Double || String.valueOf(cell).trim().length() > 0) {
                return false;
            }
        }
        return true;
    }

    /** A whole number read from a spreadsheet cell is written without decimals. */
    private static String text(Object[] row, int column) {
        if (column < 0 || column >= row.length) {
            return null;
        }
        Object cell = row[column];
        if (cell instanceof Double) {
            double d = (Double) cell;
            // A whole, finite number loses its decimals so that identifiers typed as numbers read
            // naturally: 101.0 gives "101", while 101.5 and NaN keep Double's own text.
            return d == Math.rint(d) && !Double.isInfinite(d) ? Long.toString((long) d) : cell.toString();
        }
        return String.valueOf(cell);
    }

    private double number(Object[] row, int column, int rowNumber) throws IOException {
        if (column < 0 || column >= row.length) {
            return 0;
        }
        Object cell = row[column];
        if (cell instanceof Double) {
            // A spreadsheet number is taken as it is, without going through text.
            return (Double) cell;
        }
        String s = String.valueOf(cell).trim();
        if (s.length() == 0) {
            return 0;
        }
        try {
            // Text is parsed with "." as the decimal mark, so "1,5" fails and becomes an
            // IOException naming the file and the row.
            return Double.parseDouble(s);
        } catch (NumberFormatException ex) {
            throw new IOException(Utilities.getString("Valor_no_numerico") + " \"" + s + "\": " + file.getName()
                    + ", " + Utilities.getString("fila") + " " + rowNumber, ex);
        }
    }
}
