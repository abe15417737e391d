/*
 * Computes, for each selected equipment row, the figures the mission-time table shows. These are
 * the distribution parameters, the hours from last power-up to the next planned stop, the
 * operating hours from last power-up to the running-time date less downtime, and the PCalculator
 * reliability at each of those hour values. Two shared dates, runingTimeDate and
 * timeNextDetentionCommon, drive the calculations. The constructor fills every row once, and the
 * updateData overloads and updateTimeNextDetention later recompute all rows or one row, writing
 * the results back into the same row objects the table model reads.
 */
package cl.cgs.missiontime.model;

import cl.cgs.missiontime.ide.utils.MissionTimeTableTreeRow;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.SsMetricCalculator;
import cl.cgs.rmes.historicCoreImpl.metric.ex.AllMetricCalculateException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.distributions.RmesExponential;
import cl.cgs.rmes.imported.distributions.RmesWeibull;
import cl.cgs.rmes.imported.distributions.RmesWeibull3P;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Model {

    private static final transient PluginLogger logger = PluginServices.getLogger(Model.class);
    /**
     * Gives the reliability of an equipment at a given number of hours.
     */
    private PCalculator pc;
    private List<MissionTimeTableTreeRow> dataRow;
    /**
     * End of the running-time window; each running-time calculation measures from the row's last
     * power-up to this date.
     */
    private Date runingTimeDate;
    /**
     * Next-stop date used by the constructor and by the one-argument probability and hours
     * helpers.
     */
    private Date timeNextDetentionCommon;

    public Model(PCalculator pc, List<MissionTimeTableTreeRow> dataRow, Date runingTimeDate, Date timeNextDetentionCommon) {
        this.pc = pc;
        this.runingTimeDate = runingTimeDate;
        this.timeNextDetentionCommon = timeNextDetentionCommon;
        // Must come after both dates are stored, because filling the rows reads them.
        this.setVectorMissionTimeTableTreeRow(dataRow);
    }

    
    public List<MissionTimeTableTreeRow> getVectorMissionTimeTableTreeRow()
    {
        return dataRow;
    }
    
    /**
     * Replaces both shared dates and recomputes every row; the next-stop probability and hours use
     * the new common date through the field, while each row's stored next-stop date is not
     * touched.
     */
    public void updateData(Date runningTime, Date timeNextDetention) {
        this.runingTimeDate = runningTime;
        this.timeNextDetentionCommon = timeNextDetention;
        for (MissionTimeTableTreeRow data : dataRow) {
            Subsystem ss = data.getEquipment();

            //probabilidad de que la detencion se de dado el tiempo concurrido
            data.setProbRunningTimeR(getProbRunningTime(data));

            //probabilidad de que se de la prox detencion
            data.setProbTimeNextDetentionR(getProbNextDetention(data));

            data.setTimeNextDetentionHours(getTimeNextDetentionTimeHours(data, timeNextDetention));

            //tiempo corrido
            data.setRunningTimeHours(getRunningTime(data));
            data.setRunningTimeDate(runingTimeDate);
        }
    }
    
    /**
     * Changes only the running-time date; each row keeps its own next-stop date, which still
     * drives its next-stop probability and hours.
     */
    public void updateData(Date runningTime) {
        this.runingTimeDate = runningTime;
        for (MissionTimeTableTreeRow data : dataRow) {
            //probabilidad de que la detencion se de dado el tiempo concurrido
            data.setProbRunningTimeR(getProbRunningTime(data));

            //probabilidad de que se de la prox detencion
            data.setProbTimeNextDetentionR(getProbNextDetention(data, data.getNextDetentionDate()));

            data.setTimeNextDetentionHours(getTimeNextDetentionTimeHours(data, data.getNextDetentionDate()));

            //tiempo corrido
            data.setRunningTimeHours(getRunningTime(data));
            data.setRunningTimeDate(runingTimeDate);
        }
    }

    /**
     * Recomputes one row for a new next-stop date, using the shared running-time date already
     * held.
     */
    public void updateData(MissionTimeTableTreeRow data, Date nextDetention) {

        //probabilidad de que la detencion se de dado el tiempo concurrido
        data.setProbRunningTimeR(getProbRunningTime(data));
        data.setTimeNextDetentionDate(nextDetention);

        //probabilidad de que se de la prox detencion
        data.setProbTimeNextDetentionR(getProbNextDetention(data, nextDetention));

        data.setTimeNextDetentionHours(getTimeNextDetentionTimeHours(data, nextDetention));

        //tiempo corrido
        data.setRunningTimeHours(getRunningTime(data));
        data.setRunningTimeDate(runingTimeDate);
    }

    /**
     * Initial fill: stores the list, then for each row sets alpha, beta, the stage text and the
     * common next-stop date before computing the reliabilities and hours. getProbRunningTime and
     * the later getRunningTime call each run getDetentionsBetween, so each row costs two
     * propagations of the whole chain.
     */
    private void setVectorMissionTimeTableTreeRow(List<MissionTimeTableTreeRow> vectorMissionTimeTableTreeRow) {
        this.dataRow = vectorMissionTimeTableTreeRow;

        for (MissionTimeTableTreeRow data : vectorMissionTimeTableTreeRow) {

            Subsystem ss = data.getEquipment();

            //alfa, beta y stage
            data.setAlfa(getAlfa(ss));
            data.setBeta(getBeta(ss));
            data.setLifeCycle(ss.getStageString());
            data.setTimeNextDetentionDate(timeNextDetentionCommon);

            //probabilidad de que se de la prox detencion
            data.setProbTimeNextDetentionR(getProbNextDetention(data));
            //probabilidad de que la detencion se de dado el tiempo concurrido
            data.setProbRunningTimeR(getProbRunningTime(data));

            data.setTimeNextDetentionHours(getTimeNextDetentionTimeHours(data, timeNextDetentionCommon));

            //tiempo corrido
            data.setRunningTimeHours(getRunningTime(data));
            data.setRunningTimeDate(runingTimeDate);
        }
    }

    //seteamos el tiempo de proxima detencion en el modelo, ahora si cambia la
    //fecha de la proxima detencion.
    public void updateTimeNextDetention(Date nextDetention) {
        for (MissionTimeTableTreeRow data : dataRow) {
            data.setTimeNextDetentionDate(nextDetention);
            data.setTimeNextDetentionHours(getTimeNextDetentionTimeHours(data, nextDetention));
        }
    }

    
    /**
     * Reads the shared timeNextDetentionCommon field, not the row's stored date.
     */
    private double getProbNextDetention(MissionTimeTableTreeRow row) {

        double t = getTimeNextDetentionTimeHours(row);
        return this.pc.getReliability(row.getEquipment(), t);
    }

    private double getProbNextDetention(MissionTimeTableTreeRow row, Date nextDetention) {

        double t = getTimeNextDetentionTimeHours(row, nextDetention);
        return this.pc.getReliability(row.getEquipment(), t);
    }

    /**
     * Reliability at the operating hours since last power-up, net of downtime;
     * MissionTimeTableTreeRow.getProbToGetGoal divides by this value.
     */
    private double getProbRunningTime(MissionTimeTableTreeRow row) {
        double t = getRunningTime(row);
        return this.pc.getReliability(row.getEquipment(), t);
         
    }

    /**
     * Weibull and three-parameter Weibull return their alpha, and exponential returns its lambda;
     * missing imported data returns 0, and any other distribution logs a warning and returns 0.
     */
    private double getAlfa(Subsystem equipment) {
        IHistoricData data = equipment.getImportedData();
        if(data!=null)
        {
            if(data.getDistribution() instanceof RmesWeibull){
                RmesWeibull weibull = (RmesWeibull)data.getDistribution();
                return weibull.getAlpha();
            }
            if(data.getDistribution() instanceof RmesWeibull3P){
                RmesWeibull3P weibull = (RmesWeibull3P)data.getDistribution();
                return weibull.getAlpha();
            }
            if(data.getDistribution() instanceof RmesExponential){
                RmesExponential exponential = (RmesExponential)data.getDistribution();
                return exponential.getLambda();
            }
            logger.warn("Distribución no reconocida");
            return 0;
        }else{
            return 0;
        }
    }

    private double getBeta(Subsystem equipment) {
        IHistoricData data = equipment.getImportedData();
        if(data!=null)
        {
            if(data.getDistribution() instanceof RmesWeibull){
                RmesWeibull weibull = (RmesWeibull)data.getDistribution();
                return weibull.getBeta();
            }
            if(data.getDistribution() instanceof RmesWeibull3P){
                RmesWeibull3P weibull = (RmesWeibull3P)data.getDistribution();
                return weibull.getBeta();
            }
            if(data.getDistribution() instanceof RmesExponential){
                // The exponential case is reported as 1, the Weibull shape at which a Weibull
                // reduces to an exponential.
                return 1;
            }
            logger.warn("Distribución no reconocida");
            return 0;
        }else{
            return 0;
        }
    }

    /**
     * Any stage outside 0–2 falls back to the localized unknown label; the row fill uses
     * getStageString, not this method.
     */
    private String getLifeCycle(Subsystem equipment) {
	
        // 0: en rodaje, 1: vida util, 2: desgaste
        switch (equipment.getStage()) {
            case 0:
                return Equipment.inRunningString;
            case 1:
                return Equipment.utilLifeString;
            case 2:
                return Equipment.wearAwayString;
            default:
                return Utilities.getString("Desconocido");
        }
    }

    /**
     * Takes the milliseconds elapsed from last power-up to runingTimeDate, subtracts the downtime
     * in that window and converts the result to hours. For example, 10 h elapsed with 2 h of
     * downtime gives 28,800,000 ms, then 28,800 s, 480 min and 8.0 h. A negative result, such as a
     * power-up after the running date, returns 0, and the last power-up date must not be null.
     */
    private double getRunningTime(MissionTimeTableTreeRow row) {
        Date lastPowerUp = row.getLastPowerUpDate();
        long diffInMillis = this.runingTimeDate.getTime() - lastPowerUp.getTime()-this.getDetentionsBetween(lastPowerUp, runingTimeDate, row.getEquipment());
        if (diffInMillis < 0) {
            return 0;
        }
        // Long division by 1000 drops any leftover milliseconds before the double steps.
        double diffInSeconds = diffInMillis / 1000;
        double diffInMinutes = diffInSeconds / 60;
        double diffInHours = diffInMinutes / 60;

        return diffInHours;
    }
    
    /**
     * Propagates the active workspace's whole chain over the interval and takes the given
     * equipment's metrics. It sums the mc time with the DO, DONP, DDL and DCE failure times, in
     * hours, and converts the total to milliseconds. Either checked exception is logged at SEVERE
     * and ends in a RuntimeException, which stops the row update in progress.
     */
    private long getDetentionsBetween(Date from, Date to, Subsystem equipment){
        Subsystem ssRoot = MainSystem.getInstance().getActiveWorkspace().getChain().getRootSubsystem();
        ISsPropagator propagator = PropagatorFactory.getPropagator();
        IInterval interval = new Interval(from, to);
        try {
            propagator.propagate(ssRoot, interval);
            Map<Subsystem,ISsMetric> metrics = SsMetricCalculator.getInstance().getAllMetrics(propagator, ssRoot, interval);
            ISsMetric data = metrics.get(equipment);
            double detentions=0;
            detentions+=data.getMcTime();
            detentions+=data.getTime(FailureType.DO);
            detentions+=data.getTime(FailureType.DONP);
            detentions+=data.getTime(FailureType.DDL);
            detentions+=data.getTime(FailureType.DCE);
            return DurationUtil.getHoursToMillis(detentions);
        } catch (AllMetricCalculateException ex) {
            Logger.getLogger(Model.class.getName()).log(Level.SEVERE, null, ex);
        } catch (PropagationException ex) {
            Logger.getLogger(Model.class.getName()).log(Level.SEVERE, null, ex);
        }
        throw new RuntimeException("Error!!");
    }

    /**
     * Hours from last power-up to the shared next-stop date, or 0 if that date is earlier; e.g. 36
     * h apart gives 129,600,000 ms, 129,600 s, 2,160 min and 36.0 h.
     */
    private double getTimeNextDetentionTimeHours(MissionTimeTableTreeRow row) {

        Date lastPowerUp = row.getLastPowerUpDate();
        long diffInMillis = this.timeNextDetentionCommon.getTime() - lastPowerUp.getTime();
        if (diffInMillis < 0) {
            return 0;
        }
        double diffInSeconds = diffInMillis / 1000;
        double diffInMinutes = diffInSeconds / 60;
        double diffInHours = diffInMinutes / 60;

        return diffInHours;
    }

    
    /**
     * Same as above but for the date passed in, whose parameter name hides the field; a null date
     * throws NullPointerException.
     */
    private double getTimeNextDetentionTimeHours(MissionTimeTableTreeRow row, Date timeNextDetentionCommon) {

        Date lastPowerUp = row.getLastPowerUpDate();
        long diffInMillis = timeNextDetentionCommon.getTime() - lastPowerUp.getTime();
        if (diffInMillis < 0) {
            return 0;
        }
        double diffInSeconds = diffInMillis / 1000;
        double diffInMinutes = diffInSeconds / 60;
        double diffInHours = diffInMinutes / 60;

        return diffInHours;
    }

    
}
