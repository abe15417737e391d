/*
 * Subsystem visitor that copies eleven mix maintenance indicator values from precomputed plugin
 * data into the tree table's columns. The constructor keeps the column array and the
 * subsystem-to-indicator map taken from the plugin data. Each visit looks up one subsystem and
 * writes its values into columns 0 to 10, in the order named by the MMConstants indices.
 */
package cl.cgs.mixmaintenance.ide.models;

import cl.cgs.mixmaintenance.plugin.MixMainIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.Map;

public class MixMaintVisitor implements ISubsystemVisitor, MMConstants {

	private Map<Subsystem, Map<PluginIndicator, Double>> ssToData;
	private TTSsColumn[] columns;

	public MixMaintVisitor(IInterval interval, PluginCalculatorSimpleData pluginData, TTSsColumn[] columns) {
		this.columns = columns;
		this.ssToData = pluginData.getData();
	}

	@Override
	public void visit(Subsystem ss) {
		// Each visited subsystem must be in the map with all eleven indicators present, because
		// the double locals unbox the map values and a missing entry throws NullPointerException.
		Map<PluginIndicator, Double> piToValue = ssToData.get(ss);
		double avail = piToValue.get(MixMainIndicators.AVAIL);
		double hours_mc = piToValue.get(MixMainIndicators.HOURS_MC);
		double hours_mp = piToValue.get(MixMainIndicators.HOURS_MP);
		double count_mc = piToValue.get(MixMainIndicators.COUNT_MC);
		double count_mp = piToValue.get(MixMainIndicators.COUNT_MP);
		double total_hours = piToValue.get(MixMainIndicators.TOTAL_HOURS);
		double total_count = piToValue.get(MixMainIndicators.TOTAL_COUNT);
		double per_mc_hours = piToValue.get(MixMainIndicators.PER_MC_HOURS);
		double per_mp_hours = piToValue.get(MixMainIndicators.PER_MP_HOURS);
		double per_mc_count = piToValue.get(MixMainIndicators.PER_MC_COUNT);
		double per_mp_count = piToValue.get(MixMainIndicators.PER_MP_COUNT);

		// columns must hold at least eleven entries. Position i receives the indicator whose
		// MMConstants index is i; for example, columns[7] gets PER_MC_HOURS.
		columns[0].setValueAt(ss, avail);
		columns[1].setValueAt(ss, hours_mc);
		columns[2].setValueAt(ss, hours_mp);
		columns[3].setValueAt(ss, count_mc);
		columns[4].setValueAt(ss, count_mp);
		columns[5].setValueAt(ss, total_hours);
		columns[6].setValueAt(ss, total_count);
		columns[7].setValueAt(ss, per_mc_hours);
		columns[8].setValueAt(ss, per_mp_hours);
		columns[9].setValueAt(ss, per_mc_count);
		columns[10].setValueAt(ss, per_mp_count);
	}

}
