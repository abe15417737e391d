package cl.cgs.histcosts.ide.gui;

import cl.cgs.rmes.common.Subsystem;

import java.util.Date;

import javax.swing.JPanel;

/**
 * A subsystem's availability on one day, meant for HCTabbedPanel's plot tab. No job reaches it
 * (only HistoricCostsGraphicVisitor builds it), so it is left empty.
 */
public class SubsystemGraphicAvailPanel extends JPanel {

	public SubsystemGraphicAvailPanel(Subsystem ss, Date date) {
	}
}
