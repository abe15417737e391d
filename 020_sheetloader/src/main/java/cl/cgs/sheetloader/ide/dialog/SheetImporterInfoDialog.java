/*
 * Modal summary shown before an import. The constructor reads the SheetImporterData built by
 * createData once and fixes the dialog's contents: a line with the names of the chosen indicators,
 * counts of blocks to update, create and leave out, and a read-only table with one row per block.
 * The caller calls showMe, which returns after the dialog closes, and imports only if isOk is
 * true.
 */
package cl.cgs.sheetloader.ide.dialog;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;
import cl.cgs.sheetloader.main.importer.ImportedSheet;
import cl.cgs.sheetloader.main.importer.SheetImporterData;
import cl.cgs.sheetloader.main.indicator.IImportIndicator;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * The summary shown before an import: the figures it writes and, block by block, whether it
 * updates an equipment of the plant, creates one at plant level or leaves the block out. Aceptar
 * confirms; Cancelar, Esc or closing leave isOk false.
 */
public class SheetImporterInfoDialog extends JDialog {

    /**
     * True only after Aceptar, or after Enter through the default button.
     */
    private boolean ok;

    public SheetImporterInfoDialog(JDialog parent, SheetImporterData data, List<IImportIndicator> indicators) {
        super(parent, Utilities.getString("Resumen_de_la_importacion"), Dialog.ModalityType.APPLICATION_MODAL);
        StringBuilder names = new StringBuilder();
        for (IImportIndicator indicator : indicators) {
            // Comma-joined with no leading separator: indicators named MTBF and MTTR give "MTBF,
            // MTTR".
            names.append(names.length() == 0 ? "" : ", ").append(indicator.getName());
        }
        // An empty indicator list shows the Ninguno text instead of nothing.
        if (names.length() == 0) {
            names.append(Utilities.getString("Ninguno"));
        }
        DefaultTableModel model = new DefaultTableModel(new Object[]{Utilities.getString("Bloque"),
                Utilities.getString("Nombre"), Utilities.getString("Accion")}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (Map.Entry<Equipment, ImportedSheet> e : data.getToUpdate().entrySet()) {
            // For an update, the name column shows the equipment's current name, not the name the
            // sheet carries.
            model.addRow(new Object[]{e.getValue().getId(), e.getKey().getName(), Utilities.getString("Actualizar")});
        }
        // Rows go in three runs: updates, then creations, then blocks left out.
        for (ImportedSheet sheet : data.getToCreate()) {
            model.addRow(new Object[]{sheet.getId(), sheet.getName(), Utilities.getString("Crear_a_nivel_de_planta")});
        }
        for (ImportedSheet sheet : data.getNotEquipments()) {
            model.addRow(new Object[]{sheet.getId(), sheet.getName(),
                Utilities.getString("Se_omite_no_es_un_equipo")});
        }

        JPanel north = new JPanel(new BorderLayout());
        north.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        // A text area styled as a label (not editable, transparent, label font, word wrap), so a
        // long list of indicators wraps instead of widening the dialog.
        JTextArea figures = new JTextArea(Utilities.getString("Indicadores_a_importar") + ": " + names);
        figures.setEditable(false);
        figures.setLineWrap(true);
        figures.setWrapStyleWord(true);
        figures.setOpaque(false);
        figures.setFont(UIManager.getFont("Label.font"));
        north.add(figures, BorderLayout.CENTER);
        // Each count is the size of the matching collection, so it equals the number of table rows
        // of that kind.
        north.add(new JLabel(Utilities.getString("Bloques_a_actualizar") + ": " + data.getToUpdate().size()
                + "    " + Utilities.getString("Bloques_a_crear") + ": " + data.getToCreate().size()
                + "    " + Utilities.getString("Bloques_omitidos") + ": " + data.getNotEquipments().size()),
                BorderLayout.SOUTH);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton accept = new JButton(Utilities.getString("Aceptar"));
        accept.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ok = true;
                dispose();
            }
        });
        JButton cancel = new JButton(Utilities.getString("Cancelar"));
        cancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        buttons.add(accept);
        buttons.add(cancel);
        getContentPane().add(north, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        new ListenerDialogCloseAction(this).registerCloseKey();
        // Enter confirms, the same as clicking Aceptar.
        getRootPane().setDefaultButton(accept);
    }

    /** Returns once the dialog is closed. */
    public void showMe() {
        // Fixed size; the table scrolls when the blocks don't fit.
        setSize(600, 400);
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    public boolean isOk() {
        return ok;
    }
}
