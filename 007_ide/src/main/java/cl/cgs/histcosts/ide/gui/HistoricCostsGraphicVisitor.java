/*
 * Visits subsystems and, for each one, appends a SubsystemGraphicAvailPanel built for it and the
 * constructor's date, keeping visit order; getPanels returns that live list.
 */
package cl.cgs.histcosts.ide.gui;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.SubsystemVisitorI;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoricCostsGraphicVisitor implements SubsystemVisitorI {

	private List<SubsystemGraphicAvailPanel> panels;
	private Date date;

	public HistoricCostsGraphicVisitor(Date date) {
		int initialCapacity = 0;
		this.panels = new ArrayList<>(initialCapacity);
		this.date = date;
	}

	@Override
	public void visit(Subsystem ss) {
		panels.add(new SubsystemGraphicAvailPanel(ss, date));
	}

	public List<SubsystemGraphicAvailPanel> getPanels() {
		return panels;
	}
}
