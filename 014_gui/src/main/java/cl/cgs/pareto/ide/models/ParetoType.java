package cl.cgs.pareto.ide.models;

import cl.cgs.rmes.utilities.Keys;

/**
 * What a Pareto measures: hours of stops or number of stops. The name titles the chart and its
 * axis.
 */
public enum ParetoType {

	HOURS(Keys.Horas),
	COUNT(Keys.Numero);

	private String name;

	ParetoType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
