/*
 * Keeps a table of rows, each linking a notice type and a speciality to a stop cause, in a
 * Properties file. Row i is saved under the keys aviso.i, especialidad.i and causa.i, and filas
 * holds the count. The constructor builds the table, loads the file into the table model and then
 * shows the dialog. The cause column is edited with a combo box of the cause names. accept() turns
 * each name into an id, checks every row, and rewrites the whole file only when all rows pass.
 */
package cl.cgs.typesconfigurator.ide.dialog;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;
import cl.cgs.typesconfigurator.utilities.TupleCauseUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Gives each notice type ("aviso") and speciality ("especialidad") the stop cause it is booked
 * under. The rows are read from the settings file when the dialog opens and written back on
 * Aceptar; Cancelar and Esc leave the file as it was. The causes are shown by name and kept by
 * id (TupleCauseUtils). The dialog shows itself from the constructor, and a modal one returns
 * only once closed.
 */
public class PropertyDialog extends JDialog {

    /** System property naming the settings file. */
    public static final String SETTINGS_PROPERTY = "rmes.typesconfigurator.file";
    /**
     * Row keys are numbered from 0 to filas - 1, and loading reads exactly that many rows.
     */
    private static final String ROWS = "filas";
    private static final String AVISO = "aviso.";
    private static final String ESPECIALIDAD = "especialidad.";
    private static final String CAUSA = "causa.";
    private static final int COL_AVISO = 0;
    private static final int COL_ESPECIALIDAD = 1;
    private static final int COL_CAUSA = 2;
    /**
     * The logger records the load and save failures that are also shown to the user.
     */
    private static final transient PluginLogger logger = PluginServices.getLogger(PropertyDialog.class);

    /**
     * Catalogue shared by the combo box, which needs names, by load, which turns ids into names,
     * and by accept, which turns names back into ids.
     */
    private final TupleCauseUtils causes = new TupleCauseUtils();
    private DefaultTableModel model;
    private JTable table;

    /** The class loader is not needed: the settings are plain texts. */
    public PropertyDialog(Frame owner, boolean modal, ClassLoader loader) {
        // The components must exist before load(), which adds its rows to the table model.
        super(owner, Utilities.getString("Configuracion_de_avisos_y_especialidad"), modal);
        initComponents();
        load();
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        new ListenerDialogCloseAction(this).registerCloseKey();
        setSize(600, 400);
        setLocationRelativeTo(owner);
        // Called last, after the size and position are set; for a modal dialog this call blocks
        // until the dialog is closed.
        setVisible(true);
    }

    /** The file named by the system property, or .rmes/typesconfigurator.properties in the user's home. */
    public static File getSettingsFile() {
        // An empty property value counts as unset and falls back to the file in the home folder.
        String path = System.getProperty(SETTINGS_PROPERTY);
        if (path != null && path.length() > 0) {
            return new File(path);
        }
        return new File(new File(System.getProperty("user.home"), ".rmes"), "typesconfigurator.properties");
    }

    private void initComponents() {
        model = new DefaultTableModel(new Object[]{Utilities.getString("Aviso"),
                Utilities.getString("Especialidad"), Utilities.getString("Causa")}, 0);
        table = new JTable(model);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        String[] names = causes.getNames();
        // The combo box lists the names alphabetically, whatever order the catalogue gives.
        Arrays.sort(names);
        // The cell holds the chosen name, and accept() looks up its id.
        table.getColumnModel().getColumn(COL_CAUSA).setCellEditor(new DefaultCellEditor(new JComboBox<String>(names)));

        JPanel rowButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        rowButtons.add(button(Utilities.getString("Agregar"), new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addRow();
            }
        }));
        rowButtons.add(button(Utilities.getString("Eliminar"), new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeSelectedRows();
            }
        }));
        JPanel closeButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        closeButtons.add(button(Utilities.getString("Aceptar"), new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                accept();
            }
        }));
        closeButtons.add(button(Utilities.getString("Cancelar"), new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        }));
        JPanel south = new JPanel(new BorderLayout());
        south.add(rowButtons, BorderLayout.WEST);
        south.add(closeButtons, BorderLayout.EAST);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
    }

    private static JButton button(String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        return button;
    }

    private void addRow() {
        // Commits any cell being edited first, so the typed value lands in its own row before rows
        // are added or removed.
        stopEditing();
        // The cause starts as null, which text() reads as "", so accept() refuses the row until a
        // cause is chosen.
        model.addRow(new Object[]{"", "", null});
        int row = model.getRowCount() - 1;
        // typing goes to the new row's first cell, Tab to the next one
        table.changeSelection(row, COL_AVISO, false, false);
        table.requestFocusInWindow();
    }

    private void removeSelectedRows() {
        stopEditing();
        int[] rows = table.getSelectedRows();
        // Removing from the highest index down keeps the indexes still to remove valid: with rows
        // 1 and 3 selected, 3 goes first, then 1.
        for (int i = rows.length - 1; i >= 0; i--) {
            model.removeRow(rows[i]);
        }
    }

    private void stopEditing() {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }

    /** Saves and closes when every row has its notice type, speciality and cause, no pair twice. */
    private void accept() {
        // Commits the edit in progress, otherwise the value still in the editor would not be
        // checked or saved.
        stopEditing();
        Properties settings = new Properties();
        Set<String> pairs = new HashSet<String>();
        int n = model.getRowCount();
        for (int row = 0; row < n; row++) {
            String aviso = text(row, COL_AVISO);
            String especialidad = text(row, COL_ESPECIALIDAD);
            String cause = text(row, COL_CAUSA);
            String id = cause.length() == 0 ? null : causes.getId(cause);
            // The first failing row stops the save and keeps the dialog open, so the file is
            // either written whole or not at all.
            if (aviso.length() == 0 || especialidad.length() == 0 || id == null) {
                Utilities.showWarn(this, Utilities.getString("Cada_fila_necesita_aviso_especialidad_y_causa")
                        + " (" + (row + 1) + ")");
                return;
            }
            // Joining with a line break keeps pairs such as (ab, c) and (a, bc) apart, and a
            // repeated pair is refused.
            if (!pairs.add(aviso + '\n' + especialidad)) {
                Utilities.showWarn(this, Utilities.getString("Aviso_y_especialidad_repetidos")
                        + ": " + aviso + ", " + especialidad);
                return;
            }
            // Keys use the current row index, so the saved rows are numbered without gaps even
            // after rows were deleted.
            settings.setProperty(AVISO + row, aviso);
            settings.setProperty(ESPECIALIDAD + row, especialidad);
            settings.setProperty(CAUSA + row, id);
        }
        settings.setProperty(ROWS, Integer.toString(n));
        File file = getSettingsFile();
        try {
            // Creates the folder, such as .rmes, the first time anything is saved.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // Opening the stream empties the file, so rows that were removed do not remain in the
            // file.
            OutputStream out = new FileOutputStream(file);
            try {
                settings.store(out, getTitle());
            } finally {
                out.close();
            }
        } catch (IOException ex) {
            logger.error(ex);
            Utilities.showException(this, ex);
            // On a write failure the dialog stays open and the edits are kept.
            return;
        }
        dispose();
    }

    private String text(int row, int column) {
        Object value = model.getValueAt(row, column);
        return value == null ? "" : value.toString().trim();
    }

    /** No file yet is an empty table; a cause id the catalogue does not know is left to choose again. */
    private void load() {
        File file = getSettingsFile();
        if (!file.isFile()) {
            return;
        }
        Properties settings = new Properties();
        try {
            InputStream in = new FileInputStream(file);
            try {
                settings.load(in);
            } finally {
                in.close();
            }
            // A missing count means no rows. A count that is not a number ends in the
            // NumberFormatException branch, before any row is added.
            int n = Integer.parseInt(settings.getProperty(ROWS, "0").trim());
            for (int row = 0; row < n; row++) {
                String id = settings.getProperty(CAUSA + row);
                // A missing notice type or speciality loads as "", and a missing cause id as an
                // empty cell, so accept() asks for them again.
                model.addRow(new Object[]{settings.getProperty(AVISO + row, ""),
                        settings.getProperty(ESPECIALIDAD + row, ""), id == null ? null : causes.getName(id)});
            }
        } catch (IOException ex) {
            logger.error(ex);
            Utilities.showException(this, ex);
        } catch (NumberFormatException ex) {
            logger.error(ex);
            Utilities.showException(this, ex);
        }
    }
}
