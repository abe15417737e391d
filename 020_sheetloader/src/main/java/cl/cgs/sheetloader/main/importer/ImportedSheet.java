package cl.cgs.sheetloader.main.importer;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.sheetloader.main.indicator.ImportIndicatorConstants;

/**
 * One block of a sheet: the equipment's nickname (its identifier in the plant), its name and
 * the ten figures, held in the order of ImportIndicatorConstants. A figure the sheet leaves
 * blank is 0, the equipment's "not given".
 */
public class ImportedSheet implements ImportIndicatorConstants {

    /** The sheets' column titles: the identifier, the name, then the figures in index order. */
    public static final String ID_COLUMN = "Bloque";
    public static final String NAME_COLUMN = "Nombre";
    public static final String[] FIGURE_COLUMNS = {"MTBF", "MTTR", "MTTI", "TO", "CIP", "Capex", "OpexFijo",
            "OpexVariable", "IndiceEscalamiento", "CapacidadProductiva"};

    private final String id;
    private final String name;
    private final double[] figures;

    /** A null or blank name is the identifier. */
    public ImportedSheet(String id, String name, double[] figures) {
        this.id = id;
        this.name = name == null || name.trim().length() == 0 ? id : name;
        this.figures = figures.clone();
    }

    /** The equipment's nickname, name and figures, as the exporter writes them. */
    public static ImportedSheet of(Equipment eq) {
        double[] f = new double[FIGURE_COLUMNS.length];
        f[MTBF_INDEX] = eq.getUserMtbf();
        f[MTTR_INDEX] = eq.getUserMttr();
        f[MTTI_INDEX] = eq.getUserMtti();
        f[TO_INDEX] = eq.getUserOperationTime();
        f[CR_INDEX] = eq.getUserMaintenanceCost();
        f[CAPEX_INDEX] = eq.getUserCapex();
        f[OPEX_FIXED_INDEX] = eq.getUserOpexFixed();
        f[OPEX_VARIABLE_INDEX] = eq.getUserOpexVariable();
        f[INDICE_ESCALAMIENTO_INDEX] = eq.getUserIndiceEscalamiento();
        f[CAPACIDAD_INDEX] = eq.getUserCapacidadProductiva();
        return new ImportedSheet(eq.getNickname(), eq.getName(), f);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** A copy of the ten figures. */
    public double[] getFigures() {
        return figures.clone();
    }

    public double getMtbf() {
        return figures[MTBF_INDEX];
    }

    public double getMttr() {
        return figures[MTTR_INDEX];
    }

    public double getMtti() {
        return figures[MTTI_INDEX];
    }

    public double getTO() {
        return figures[TO_INDEX];
    }

    public double getCIP() {
        return figures[CR_INDEX];
    }

    public double getCapex() {
        return figures[CAPEX_INDEX];
    }

    public double getOpexFixed() {
        return figures[OPEX_FIXED_INDEX];
    }

    public double getOpexVariable() {
        return figures[OPEX_VARIABLE_INDEX];
    }

    public double getIndiceEscalamiento() {
        return figures[INDICE_ESCALAMIENTO_INDEX];
    }

    public double getCapacidadProductiva() {
        return figures[CAPACIDAD_INDEX];
    }
}
