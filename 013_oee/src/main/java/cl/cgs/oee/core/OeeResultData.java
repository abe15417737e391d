package cl.cgs.oee.core;

import cl.cgs.oee.gui.configuration.OeeFailureModeModel;
import cl.cgs.oee.gui.configuration.OeeLossData;

/**
 * Descripcion de los resultados del calculo de OEE
 */
public class OeeResultData {

    private OeeFailureModeModel fmmodel;

    /**
     * referencias a los datos de tiempos por baches
     */
    private OeeLossData[] lossDataArray;

    /**
     * tiempo total configurado para OEE
     */
    private double totalTime;

    /**
     * perdidas por baches considerando los baches seleccionados por el usuario
     */
    private double[] tupleloss = new double[8];

    /**
     * perdidas por baches considerando los baches para calcular el OEE basico
     */
    private double basicLoss;

    /**
     * perdidas por baches considerando los baches para calcular el OEE extendido
     */
    private double extraLoss;

    /**
     * perdidas por baches por Calidad
     */
    private double qualityLoss;

    /**
     * perdidas por baches por Rendimiento
     */
    private double performanceLoss;

    public OeeResultData() {

        // referencia a la instancia de OEE
        OeeMainSystem oeems = OeeMainSystem.getInstance();

        // One OeeLossData per configured tuple type, so the array length follows ttValues.
        OeeTupleType[] ttValues = oeems.getTtValues();
        int n = ttValues.length;
        lossDataArray = new OeeLossData[n];
        for (int i = 0; i < n; i++) {
            lossDataArray[i] = new OeeLossData();
        }

        // inicia perdidas especiales por baches
        qualityLoss = 0;
        performanceLoss = 0;
    }

    /**
     * Setea el modelo de datos de OEE del Subsistema
     * 
     * @param fmmodel modelo de datos de OEE
     */
    public void setOeeFailureModeModel(OeeFailureModeModel fmmodel) {
        this.fmmodel = fmmodel;
    }

    /**
     * Setea las perdidas de un conjunto de baches
     * 
     * @param tupleLoss perdidas por tipo de bache, segun su indice
     */
    public void setTupleLoss(double[] tupleLoss) {
        // The array is kept, not copied, so later changes to it show in getTupleLoss but not in
        // the totals.
        this.tupleloss = tupleLoss;
        // Requires fmmodel to be set and tupleLoss to have at least 8 entries. Positions follow
        // OeeTupleType.getIndex, with 0-2 basic and 3-7 extra.
        basicLoss = (fmmodel.isUse(0) ? tupleloss[0] : 0) + (fmmodel.isUse(1) ? tupleloss[1] : 0)
                + (fmmodel.isUse(2) ? tupleloss[2] : 0);
        extraLoss = (fmmodel.isUse(3) ? tupleloss[3] : 0) + (fmmodel.isUse(4) ? tupleloss[4] : 0)
                + (fmmodel.isUse(5) ? tupleloss[5] : 0) + (fmmodel.isUse(6) ? tupleloss[6] : 0)
                + (fmmodel.isUse(7) ? tupleloss[7] : 0);
        // totalTime must be set before this call, because the losses are computed now and not on
        // read. Example: totalTime 100, basic 10, extra 10, performance 0.9 gives 80 * 0.1 = 8.
        performanceLoss = fmmodel.isUse(9) ? (totalTime - basicLoss - extraLoss) * (1 - fmmodel.getPerformance()) : 0;
        // Computed after performance because it subtracts that loss. Continuing the example,
        // quality 0.95 gives (100 - 20 - 8) * 0.05 = 3.6.
        qualityLoss = fmmodel.isUse(8) ? (totalTime - basicLoss - extraLoss - performanceLoss) * (1 - fmmodel.getQuality())
                : 0;

    }

    public double getTupleLoss(int param) {
        return tupleloss[param];
    }

    /**
     * @return tiempo total configurado para OEE
     */
    public double getTotalTime() {
        return totalTime;
    }

    /**
     * @param totalTime tiempo total configurado para OEE
     */
    public void setTotalTime(double totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * @return the lossDataArray
     */
    public OeeLossData[] getLossDataArray() {
        return lossDataArray;
    }

    /**
     * @param lossDataArray the lossDataArray to set
     */
    public void setLossDataArray(OeeLossData[] lossDataArray) {
        this.lossDataArray = lossDataArray;
    }

    /**
     * @return the qualityLoss
     */
    public double getQualityLoss() {
        return qualityLoss;
    }

    /**
     * @return the performanceLoss
     */
    public double getPerformanceLoss() {
        return performanceLoss;
    }

    /**
     * @return the basicLoss
     */
    public double getBasicLoss() {
        return basicLoss;
    }

    /**
     * @return the extraLoss
     */
    public double getExtraLoss() {
        return extraLoss;

    }

}
