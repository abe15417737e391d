/*
 * Defines the eleven plugin indicators of the mix maintenance calculation as shared static
 * instances. When the class loads, each indicator gets a fixed key and a localized display name.
 * The indicators are also exposed as a list in a fixed order.
 */
package cl.cgs.mixmaintenance.plugin;

import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;

import java.util.ArrayList;
import java.util.List;

public class MixMainIndicators {

	/**
	 * Declared in the same order as the MMConstants indices and as getOrderIndicators lists them.
	 */
	public static final PluginIndicator AVAIL = new PluginIndicator(), HOURS_MC = new PluginIndicator(),
			HOURS_MP = new PluginIndicator(), COUNT_MC = new PluginIndicator(), COUNT_MP = new PluginIndicator(),
			TOTAL_HOURS = new PluginIndicator(), TOTAL_COUNT = new PluginIndicator(),
			PER_MC_HOURS = new PluginIndicator(), PER_MP_HOURS = new PluginIndicator(),
			PER_MC_COUNT = new PluginIndicator(), PER_MP_COUNT = new PluginIndicator();
	static {
		// The static block runs once, before the class is first used. Keys are fixed strings,
		// while names go through Utilities.getString and so follow its resource lookup.
		AVAIL.setKey("mes.mix.avail");
		HOURS_MC.setKey("mes.mix.hours_mc");
		HOURS_MP.setKey("mes.mix.hours_mp");
		COUNT_MC.setKey("mes.mix.count_mc");
		COUNT_MP.setKey("mes.mix.count_mp");
		TOTAL_HOURS.setKey("mes.mix.total_hours");
		TOTAL_COUNT.setKey("mes.mix.total_count");
		PER_MC_HOURS.setKey("mes.mix.per_mc_hours");
		PER_MP_HOURS.setKey("mes.mix.per_mp_hours");
		PER_MC_COUNT.setKey("mes.mix.per_mc_count");
		PER_MP_COUNT.setKey("mes.mix.per_mp_count");
		AVAIL.setName(Utilities.getString("Disponibilidad"));
		HOURS_MC.setName(Utilities.getString("Horas_MC"));
		HOURS_MP.setName(Utilities.getString("Horas_MP"));
		COUNT_MC.setName(Utilities.getString("Numero_MC"));
		COUNT_MP.setName(Utilities.getString("Numero_MP"));
		TOTAL_HOURS.setName(Utilities.getString("Total_Horas"));
		TOTAL_COUNT.setName(Utilities.getString("Total_Numero"));
		PER_MC_HOURS.setName(Utilities.getString("%_MC_Horas"));
		PER_MP_HOURS.setName(Utilities.getString("%_MP_Horas"));
		PER_MC_COUNT.setName(Utilities.getString("%_MC_Numero"));
		PER_MP_COUNT.setName(Utilities.getString("%_MP_Numero"));

	}

	public static List<PluginIndicator> getOrderIndicators() {
		// A new list is built on every call, so one caller's changes do not reach another's. The
		// order matches MMConstants, with AVAIL first and PER_MP_COUNT eleventh.
		List<PluginIndicator> orderIndicators = new ArrayList<PluginIndicator>();
		orderIndicators.add(AVAIL);
		orderIndicators.add(HOURS_MC);
		orderIndicators.add(HOURS_MP);
		orderIndicators.add(COUNT_MC);
		orderIndicators.add(COUNT_MP);
		orderIndicators.add(TOTAL_HOURS);
		orderIndicators.add(TOTAL_COUNT);
		orderIndicators.add(PER_MC_HOURS);
		orderIndicators.add(PER_MP_HOURS);
		orderIndicators.add(PER_MC_COUNT);
		orderIndicators.add(PER_MP_COUNT);
		return orderIndicators;
	}

}
