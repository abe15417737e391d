package cl.cgs.production.main.database;

import cl.cgs.production.ide.dialog.ProductionDialog;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads real production from a CSV file in the form the production dialog exports: one day a
 * line, "dd-MM-yyyy;value", such as "01-03-2025;1500.0".
 */
public class RealProductionReader {

	private static transient PluginLogger logger = PluginServices.getLogger(RealProductionReader.class);

	private static final String DATE_FORMAT = "dd-MM-yyyy";

	private ProductionDialog parent;

	/**
	 * The parent shows the reader's messages.
	 */
	public RealProductionReader(ProductionDialog parent) {
		this.parent = parent;
	}

	/**
	 * The production of each day in the file, keyed by the day at 00:00. Blank lines are skipped;
	 * the value may use ',' or '.' for decimals; a day written twice adds both values. Lines that
	 * do not read as a date and a number are left out and listed in one warning. A file that
	 * cannot be read gives an error and an empty map: the result is never null.
	 */
	public Map<Date, Double> getRealProductionFromCSV(String absolutePath) {
		Map<Date, Double> production = new HashMap<Date, Double>();
		List<Integer> badLines = new ArrayList<Integer>();
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
		formatter.setLenient(false);
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(absolutePath), StandardCharsets.UTF_8));
			String line;
			int number = 0;
			while ((line = in.readLine()) != null) {
				number++;
				if (line.trim().isEmpty()) {
					continue;
				}
				String[] fields = line.split(";");
				try {
					if (fields.length != 2) {
						throw new ParseException(line, 0);
					}
					Date day = formatter.parse(fields[0].trim());
					double value = Double.parseDouble(fields[1].trim().replace(',', '.'));
					Double previous = production.get(day);
					production.put(day, previous == null ? value : previous + value);
				} catch (ParseException ex) {
					badLines.add(number);
				} catch (NumberFormatException ex) {
					badLines.add(number);
				}
			}
		} catch (IOException ex) {
			logger.error("Error", ex);
			Utilities.showError(parent, Utilities.getString("No_se_pudo_leer_el_archivo") + ": " + absolutePath);
			return new HashMap<Date, Double>();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					logger.error("Error", ex);
				}
			}
		}
		if (!badLines.isEmpty()) {
			Utilities.showWarn(parent, Utilities.getString("Lineas_no_leidas_(dd-MM-yyyy;valor)") + ": " + badLines);
		}
		return production;
	}
}
