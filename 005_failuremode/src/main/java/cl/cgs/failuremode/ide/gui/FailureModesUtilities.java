package cl.cgs.failuremode.ide.gui;

import cl.cgs.failuremode.ide.chart.FailureModeChartData;
import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.common.simoca.FmParetoData;

import java.util.Iterator;
import java.util.List;

public class FailureModesUtilities {
    /**
     * noDataId valor fijado para elementos con datos nulos o que no se quiere incluir en el gráfico
     */
    public final static String noDataId = "-1";   
    
    /**
     * invalidDataId valor fijado para elementos con datos inválidos o que no se quiere incluir en el gráfico.
     */
    public final static String invalidDataId = "-2";   
    
    /** 
     * Quita del modelo los elementos cuyo id es noDataId o invalidDataId.
     */
    public static void removeInvalidFMData (FailureModeChartData chartData) {
        // Edits the model's list in place; the caller's chart data loses these entries.
        List<FmParetoData> data = chartData.getModel().getFmParetoDataList();
        String fmId = "";
        for (Iterator<FmParetoData> iterator = data.iterator(); iterator.hasNext();) {
            FmParetoData fmParetoData = iterator.next();
            FailureMode failureMode = fmParetoData.getFm();
            // Entries without a failure mode are matched by their cause or symptom id instead.
            if ( failureMode != null )
                fmId = fmParetoData.getFm().getId();
            else
                fmId = fmParetoData.getCauseOrSymptomId();
            if( fmId.compareTo(noDataId) == 0 || fmId.compareTo(invalidDataId) == 0 ) {
                // Removing through the iterator keeps the loop valid while the list shrinks.
                iterator.remove();
            }
        }
    }
}
