package cl.cgs.missiontime.ide.panel;

import cl.cgs.missiontime.ide.utils.MissionTimeTableTreeRow;
import cl.cgs.missiontime.model.SelectionTableModel;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Table of rows with a select-all checkbox. Clicking the header on view column 1 or 2 toggles
 * sorting of vectorWithDataImported by name or MTBF.
 */
public class SelectionTablePanel extends AbstractMissionTimePanel {

	private SelectionTableModel tableModel;
	private PCalculator pc;

	public SelectionTablePanel(PCalculator pc,
			List<MissionTimeTableTreeRow> vectorWithDataImported) {
		// pc is set before the model is built because the MTBF comparators read it.
		this.pc = pc;
		initComponents();
		initI18NResources();
		this.vectorWithDataImported = vectorWithDataImported;
		tableModel = new SelectionTableModel(pc, vectorWithDataImported);
		tableEquipments.setModel(tableModel);

		JTableHeader header = tableEquipments.getTableHeader();
		final SelectionTablePanel.HeaderRenderer render = new SelectionTablePanel.HeaderRenderer();
		// Both states start false, so columns 1 and 2 first show the down icon.
		render.setNameState(false);
		render.setMtbfState(false);
		header.setDefaultRenderer(render);
		header.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {

				int column;
				// The result is a view column index. Only 1 (name) and 2 (MTBF) act; any other
				// value, including -1 outside the columns, does nothing.
				column = tableEquipments.columnAtPoint(e.getPoint());

				switch (column) {
				case 1:
					// The state flips first and the sort uses the new value, so each click
					// reverses the direction and matches the icon.
					render.updateNameState();
					reorderVectorByName(render.getNameState());
					break;
				case 2:
					render.updateMTBFState();
					reorderVectorByMTBF(render.getMtbfState());
					break;

				}
			}
		});
	}

	private void initI18NResources() {
		checkAll.setText(Utilities.getString("Todos"));
	}

	/**
	 * Sorts the vector with imported data in descending/ascending order
	 * 
	 * @param logicState
	 *            true sorts by descending MTBF, false by ascending MTBF.
	 */
	public void reorderVectorByMTBF(boolean logicState) {
		if (logicState) {
			// Collections.sort is stable, so rows with equal MTBF keep their relative order.
			Collections.sort(vectorWithDataImported,
					new LowerMtbfComparator());

		} else {
			Collections.sort(vectorWithDataImported,
					new GreaterMtbfComparator());
		}

		// The list was sorted in place; this makes the table re-read its model.
		tableModel.fireTableDataChanged();

	}

	/**
	 * Sorts the vector with imported data in descending/ascending order
	 * 
	 * @param logicState
	 *            true sorts in reverse alphabetical order, false in
	 *            alphabetical order.
	 */
	public void reorderVectorByName(boolean logicState) {
		if (logicState) {
			Collections.sort(vectorWithDataImported, new LowerNameComparator());

		} else {
			Collections
					.sort(vectorWithDataImported, new GreaterNameComparator());
		}
		tableModel.fireTableDataChanged();

	}

	/**
	 * Compares MTBF values of two equipments sorting them in low-high sequence
	 * 
	 */

	private class GreaterMtbfComparator implements
			Comparator<MissionTimeTableTreeRow> {

		@Override
		public int compare(MissionTimeTableTreeRow o1,
				MissionTimeTableTreeRow o2) {
			// Double.compare gives a total order: NaN sorts above every number and -0.0 below 0.0.
			return Double.compare(pc.getMtbf(o1.getEquipment()),
					pc.getMtbf(o2.getEquipment()));
		}
	}

	/**
	 * Compares MTBF values of two equipments sorting them in high-low sequence
	 * 
	 */

	private class LowerMtbfComparator implements
			Comparator<MissionTimeTableTreeRow> {

		@Override
		public int compare(MissionTimeTableTreeRow o1,
				MissionTimeTableTreeRow o2) {
			return Double.compare(pc.getMtbf(o2.getEquipment()),
					pc.getMtbf(o1.getEquipment()));
		}
	}

	/**
	 * Compares string values of two equipments sorting them in A-Z sequence
	 * 
	 */
	private class GreaterNameComparator implements
			Comparator<MissionTimeTableTreeRow> {

		@Override
		public int compare(MissionTimeTableTreeRow o1,
				MissionTimeTableTreeRow o2) {
			// String.compareTo is case-sensitive by UTF-16 code unit, so "Z" sorts before "a".
			return o1.getName().compareTo(o2.getName());
		}

	}

	/**
	 * Compares string values of two equipments sorting them in Z-A sequence
	 * 
	 */

	private class LowerNameComparator implements
			Comparator<MissionTimeTableTreeRow> {

		@Override
		public int compare(MissionTimeTableTreeRow o1,
				MissionTimeTableTreeRow o2) {
			return o2.getName().compareTo(o1.getName());
		}
	}

	/**
	 * Class that modifies the renderer of the table header
	 * 
	 */

	private class HeaderRenderer implements TableCellRenderer {

		public boolean mtbfState = false, nameState = false;
		private String path = "/icons/16x16/";
		/**
		 * The leading slash resolves "/icons/16x16/up.png" from the classpath root.
		 */
		private ImageIcon up = new ImageIcon(getClass().getResource(
				path + "up.png"));
		private ImageIcon down = new ImageIcon(getClass().getResource(
				path + "down.png"));

		/**
		 * Sets the value of the state variable, true for up and false for down
		 * 
		 * @param logicState
		 *            Boolean, true indicates that to sort elements in MTBF
		 *            column
		 */

		public void setMtbfState(boolean logicState) {
			mtbfState = logicState;
		}

		/**
		 * Sets the value of the state variable, true for up and false for down
		 * 
		 * @param logicState
		 *            Boolean, true indicates that to sort elements in Name
		 *            column
		 */
		public void setNameState(boolean logicState) {
			nameState = logicState;
		}

		/**
		 * Returns the value of state variable
		 * 
		 * @return true if the elements in MTBF column are sorted descending
		 */
		public boolean getMtbfState() {
			return mtbfState;
		}

		/**
		 * Returns the value of state variable
		 * 
		 * @return true if the elements in Name column are sorted descending
		 */
		public boolean getNameState() {
			return nameState;
		}

		/**
		 * Method that modifies the value of mtbfState
		 * 
		 */
		public void updateMTBFState() {
			mtbfState = !mtbfState;
		}

		/**
		 * Method that modifies the value of nameState
		 * 
		 */
		public void updateNameState() {
			nameState = !nameState;
		}

		/**
		 * Builds a fresh panel on every call. Columns 1 and 2 get an arrow, up when their state is
		 * true, and other columns show only the text.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			JPanel panel = new JPanel();
			panel.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER));

			panel.setOpaque(true);
			panel.setBackground(table.getTableHeader().getBackground());
			panel.setBorder(new EtchedBorder());

			JLabel labelText = new JLabel();
			labelText.setOpaque(true);
			labelText.setBackground(table.getTableHeader().getBackground());
			labelText.setText(value.toString());
			panel.add(labelText);

			JLabel labelIcon = new JLabel();
			labelIcon.setOpaque(true);
			labelIcon.setBackground(table.getTableHeader().getBackground());

			// updates the icon on the column title header
			if (column == 1) {
				if (nameState) {
					labelIcon.setIcon(up);
				} else {
					labelIcon.setIcon(down);
				}
				panel.add(labelIcon);
			} else {
				if (column == 2) {
					if (mtbfState) {
						labelIcon.setIcon(up);
					} else {
						labelIcon.setIcon(down);
					}
					panel.add(labelIcon);
				}
			}

			return panel;
		}
	}

	@Override
	public List<MissionTimeTableTreeRow> getSelectedData() {
		// The model here is the tableModel set in the constructor, so selection follows the
		// checkboxes.
		SelectionTableModel model = (SelectionTableModel) tableEquipments
				.getModel();
		return model.getSelectedData();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    scroll = new javax.swing.JScrollPane();
    tableEquipments = new javax.swing.JTable();
    panelButtons = new javax.swing.JPanel();
    checkAll = new javax.swing.JCheckBox();

    setLayout(new java.awt.BorderLayout());

    tableEquipments.setModel(new javax.swing.table.DefaultTableModel(
      new Object [][] {
        {null, null, null, null},
        {null, null, null, null},
        {null, null, null, null},
        {null, null, null, null}
      },
      new String [] {
        "Title 1", "Title 2", "Title 3", "Title 4"
      }
    ));
    scroll.setViewportView(tableEquipments);

    add(scroll, java.awt.BorderLayout.CENTER);

    panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

    checkAll.setText("<Todos>");
    checkAll.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        checkAllActionPerformed(evt);
      }
    });
    panelButtons.add(checkAll);

    add(panelButtons, java.awt.BorderLayout.SOUTH);
  }// </editor-fold>//GEN-END:initComponents

    private void checkAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_checkAllActionPerformed
        // Marks every row at once, then fires the change so all checkboxes repaint.
        if (checkAll.isSelected()) {
            tableModel.selectAll();
        } else {
            tableModel.deselectAll();
        }
        tableModel.fireTableDataChanged();
    }//GEN-LAST:event_checkAllActionPerformed

    // Variables declaration//GEN-BEGIN:variables
  private javax.swing.JCheckBox checkAll;
  private javax.swing.JPanel panelButtons;
  private javax.swing.JScrollPane scroll;
  private javax.swing.JTable tableEquipments;
  // End of variables declaration//GEN-END:variables

}
