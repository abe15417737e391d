// Stand-in for the host program's CSV export of the stops of several equipments.
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.datagrid.DataGridFieldsFactory;
import cl.cgs.rmes.imported.datagrid.DataGridTableModel;
import cl.cgs.rmes.imported.datagrid.DataGridTableRenderer;
import cl.cgs.rmes.resources.Utilities;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * One ";"-separated file: a header, then per equipment (by name) one row per stop: the equipment's
 * name and the default grid columns.
 */
public class MultipleCsvExporter {

    private final String filename;
    private final Map<Subsystem, List<Tuple>> data;

    public MultipleCsvExporter(String filename, Map<Subsystem, List<Tuple>> data) {
        this.filename = filename;
        this.data = data;
    }

    public void export() throws CsvExporterException {
        List<TupleField> fields = DataGridFieldsFactory.getDefault();
        List<Subsystem> equipments = new ArrayList<Subsystem>(data.keySet());
        Collections.sort(equipments, new Comparator<Subsystem>() {
            @Override
            public int compare(Subsystem a, Subsystem b) {
                return String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()));
            }
        });
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(filename), "UTF-8"))) {
            StringBuilder header = new StringBuilder(Utilities.getString("Equipo"));
            for (TupleField field : fields) {
                header.append(';').append(field.getName());
            }
            out.println(header);
            for (Subsystem eq : equipments) {
                DataGridTableModel model = new DataGridTableModel(data.get(eq), fields);
                for (int row = 0; row < model.getRowCount(); row++) {
                    StringBuilder line = new StringBuilder(eq.getName());
                    for (int col = 0; col < fields.size(); col++) {
                        line.append(';').append(DataGridTableRenderer.format(fields.get(col), model.getValueAt(row, col)));
                    }
                    out.println(line);
                }
            }
            if (out.checkError()) {
                throw new IOException("Error writing " + filename);
            }
        } catch (IOException ex) {
            throw new CsvExporterException(ex.getMessage(), ex);
        }
    }
}
