/*
 * Holds one equipment's mission-time figures for the results table: distribution parameters, a
 * life-cycle label, next-stop and running-time dates with their lengths in hours, and the
 * reliability at each. Model writes these values through the setters. MissionTimeTableModel reads
 * them to fill its columns, and getProbToGetGoal derives the last column from the two stored
 * reliabilities. The last power-up date comes either from the equipment itself or from a manually
 * entered date, chosen by the lastWorkManual flag.
 */
package cl.cgs.missiontime.ide.utils;

import cl.cgs.missiontime.utils.PluginDateFormatter;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.tableModel.ATableTreeRow;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.Date;

public class MissionTimeTableTreeRow extends ATableTreeRow {

    private static final transient PluginLogger logger = PluginServices.getLogger(MissionTimeTableTreeRow.class);
            
    private Date timeNextDetentionDate;
    //date of first and last test
    private Date firstDate, lastDate;
    private double runningTimeHours;
    private double timeNextDetentionHours;
    private Subsystem equipment;
    //distribution
    private double alfa;
    //distribution
    private double beta;
    //probabilidad de que se de la prox detencion
    private double probTimeNextDetention;
    //probabilidad de obtener el tiempo concurrido
    private double probRunningTime;
    private String lifeCycle;
    //date were time running is calculated
    private Date runningTimeDate;
    /**
     * Chooses between lastPowerUpDateManual and the equipment's own date in getLastPowerUpDate;
     * false until set.
     */
    private boolean lastWorkManual=false;
    private Date lastPowerUpDateManual;

    public MissionTimeTableTreeRow() {
    }
    
    public MissionTimeTableTreeRow(Subsystem ss) {
        this.equipment = ss;
    }

    /**
     * Returns the reliability at the next stop divided by the reliability at the running time,
     * capped at 1; e.g. 0.45 / 0.90 gives 0.5, and 0.95 / 0.90 gives 1. A zero running-time
     * reliability logs a warning and returns 0 instead of dividing.
     */
    public double getProbToGetGoal() {
        if(this.getProbRunningTimeR()==0)
        {
            logger.warn("El tiempo corrido es 0");
            return 0;
        }
        double prob=this.getProbTimeNextDetentionR()/this.getProbRunningTimeR();
        if(prob>1) return 1;
        return prob;
    }
    
    /**
     * Any exception while reading the imported data or its distribution, including a null one, is
     * logged and shown as an empty name.
     */
    public String getDistributionName() {    
        try {
            IHistoricData data = equipment.getImportedData();
            return data.getDistribution().getName();
        } catch (Exception e) {
            logger.error(e);
            return "";
        }
    }

    public double getAlfa() {
        return alfa;
    }

    public void setAlfa(double alfa) {
        this.alfa = alfa;
    }

    public double getBeta() {
        return beta;
    }

    public void setBeta(double beta) {
        this.beta = beta;
    }

    public String getLifeCycle() {
        return lifeCycle;
    }

    public void setLifeCycle(String lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    public double getProbRunningTimeR() {
        return probRunningTime;
    }

    public double getProbTimeNextDetentionR() {
        return this.probTimeNextDetention;
    }

    public void setProbRunningTimeR(double probability) {
        this.probRunningTime = probability;
    }

    public void setProbTimeNextDetentionR(double probability) {
        this.probTimeNextDetention = probability;
    }

    public Subsystem getEquipment() {
        return equipment;
    }

    public PluginLogger getLogger() {
        return logger;
    }

    public Date getNextDetentionDate() {
        return timeNextDetentionDate;
    }

    /**
     * Formatted text for display; getNextDetentionDate returns the raw Date.
     */
    public String getTimeNextDetentionDate() {
        return PluginDateFormatter.getDateAndTime(timeNextDetentionDate);
    }

    public void setTimeNextDetentionDate(Date nextDetention) {
        this.timeNextDetentionDate = nextDetention;
    }

    public Date getLastPowerUpDate() {
        // With the manual flag set, the manual date is returned even if it is null; otherwise the
        // equipment's last power-up tuple supplies it. All of Model's hour calculations start from
        // this date.
        return this.isLastWorkManual()?this.lastPowerUpDateManual:equipment.getLastTuplePowerUp();
    }

    /**
     * Replaces the equipment the row describes, the same field the Subsystem constructor sets.
     */
    public void setSerialMachine(Subsystem ss) {
        this.equipment = ss;
    }

    public double getRunningTimeHours() {
        return runningTimeHours;
    }

    public void setRunningTimeHours(double runingTimeHours) {
        this.runningTimeHours = runingTimeHours;
    }

    public void setRunningTimeDate(Date date) {
        this.runningTimeDate=date;
    }

    public Date getRunningTimeDate() {
        return runningTimeDate;
    }

    public double getTimeNextDetentionHours() {
        return this.timeNextDetentionHours;
    }

    public void setTimeNextDetentionHours(double timeNextDetentionHours) {
        this.timeNextDetentionHours = timeNextDetentionHours;
    }

    /**
     * Stored in the field declared for the last test date.
     */
    public void setCriticalDate(Date lastDate) {
        this.lastDate=lastDate;
    }
    
    public Date getCriticalDate() {
        return this.lastDate;
    }

    /**
     * Stored in the field declared for the first test date.
     */
    public void setPowerUpDate(Date firstDate) {
        this.firstDate=firstDate;
    }

    public Date getPowerUpDate() {
        return this.firstDate;
    }

    public boolean isLastWorkManual() {
        return lastWorkManual;
    }

    public void setLastWorkManual(boolean lastWorkManual) {
        this.lastWorkManual = lastWorkManual;
    }

    public void setLastPowerUpDateManual(Date lastPowerUpDate) {
        this.lastPowerUpDateManual=lastPowerUpDate;
    }
    
}
