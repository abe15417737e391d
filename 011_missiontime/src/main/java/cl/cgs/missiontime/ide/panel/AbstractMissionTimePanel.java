/*
 * Abstract Swing panel base that keeps a list of table-tree rows handed in from outside, while
 * each subclass decides through getSelectedData which rows are selected.
 */
package cl.cgs.missiontime.ide.panel;

import cl.cgs.missiontime.ide.utils.MissionTimeTableTreeRow;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.List;

import javax.swing.JPanel;

public abstract class AbstractMissionTimePanel extends JPanel {
	private static final transient PluginLogger logger = PluginServices
			.getLogger(AbstractMissionTimePanel.class);
	public List<MissionTimeTableTreeRow> vectorWithDataImported;

	public abstract List<MissionTimeTableTreeRow> getSelectedData();

	/**
	 * En caso de venir datos de un subsistema del qualita (proyecto)
	 * @param vectorWithDataImported 
	 * 
	 */
	public void setSubsystemImportedData(
			List<MissionTimeTableTreeRow> vectorWithDataImported) {
		// Keeps the caller's reference, null included, and the public field and the getter return
		// that same list.
		this.vectorWithDataImported = vectorWithDataImported;

	}

	public List<MissionTimeTableTreeRow> getSubsystemImportedData() {
		return this.vectorWithDataImported;
	}
}
