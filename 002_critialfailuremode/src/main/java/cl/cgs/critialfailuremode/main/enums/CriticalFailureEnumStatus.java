package cl.cgs.critialfailuremode.main.enums;

import cl.cgs.rmes.resources.Utilities;

/**
 * Status of an equipment's action plans: some plan open, every plan closed, or no plan at all.
 * Display names are looked up once, when the enum is first loaded.
 */
public enum CriticalFailureEnumStatus {
    Abierto(Utilities.getString("Abierto")), Cerrado(
            Utilities.getString("Cerrado")), SinPlan(
            Utilities.getString("Sin_Plan"));

    private String statusName;

    CriticalFailureEnumStatus(String name) {
        this.statusName = name;
    }

    public String getName() {
        return this.statusName;
    }

    @Override
    public String toString() {
        return getName();
    }
}
