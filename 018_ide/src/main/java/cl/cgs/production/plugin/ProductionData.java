package cl.cgs.production.plugin;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Real and goal production per day, kept on the root subsystem under the key "mes.production".
 * Either map may be null when the dialog never had one.
 */
public class ProductionData implements PluginData {

	private static final String DATE_FORMAT = "dd-MM-yyyy";

	private Map<Date, Double> realProduction;

	private Map<Date, Double> metaProduction;

	/**
	 * Needed to read the data back from the workspace, through deserialize.
	 */
	public ProductionData() {
	}

	/**
	 * The maps are kept as given, not copied.
	 */
	public ProductionData(Map<Date, Double> realProduction, Map<Date, Double> metaProduction) {
		this.realProduction = realProduction;
		this.metaProduction = metaProduction;
	}

	public Map<Date, Double> getRealProduction() {
		return realProduction;
	}

	public Map<Date, Double> getMetaProduction() {
		return metaProduction;
	}

	public PluginData clone(Subsystem cloned) {
		ProductionData data = new ProductionData();
		data.deserialize(serialize());
		return data;
	}

	/**
	 * The real map, then '@', then the goal map; each as "dd-MM-yyyy=value" entries in date order
	 * joined by ';', such as "01-03-2025=1500.0;02-03-2025=1480.5@01-03-2025=1600.0". A null map
	 * is written as an empty one. The keys are days, as the dialog stores them.
	 */
	public String serialize() {
		return write(realProduction) + '@' + write(metaProduction);
	}

	public void deserialize(String serializedString) {
		String[] maps = serializedString.split("@", -1);
		this.realProduction = read(maps[0]);
		this.metaProduction = read(maps.length > 1 ? maps[1] : "");
	}

	private static String write(Map<Date, Double> production) {
		StringBuilder text = new StringBuilder();
		if (production != null) {
			SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
			List<Date> orderedDates = new ArrayList<Date>(production.keySet());
			Collections.sort(orderedDates);
			for (Date date : orderedDates) {
				if (text.length() > 0) {
					text.append(';');
				}
				text.append(formatter.format(date)).append('=').append(production.get(date));
			}
		}
		return text.toString();
	}

	private static Map<Date, Double> read(String text) {
		Map<Date, Double> production = new HashMap<Date, Double>();
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
		formatter.setLenient(false);
		for (String entry : text.split(";")) {
			if (entry.isEmpty()) {
				continue;
			}
			String[] pair = entry.split("=");
			try {
				production.put(formatter.parse(pair[0]), Double.valueOf(pair[1]));
			} catch (ParseException ex) {
				throw new IllegalArgumentException("Fecha invalida: " + entry, ex);
			}
		}
		return production;
	}
}
