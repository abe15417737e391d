/*
 * Picks a shared cell manager for mean-time cells based on the active product flavor and, for
 * Escondida, on mcCount.
 */
package cl.cgs.histstatistics.ide.gui.cellManager;

import cl.cgs.rmes.ide.cell.formatter.MeanTimeCellFormatter;
import cl.cgs.rmes.ide.cell.manager.ADataCellManager;
import cl.cgs.rmes.ide.cell.manager.MeanTimeCellManager;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;

public class MeanTimesCellManagerFactory {

	public static final int DECIMALS = 2;
	
	/**
	 * These managers are built once and returned to every caller, so all such cells share one
	 * instance.
	 */
	static ADataCellManager standardCellManager = new MeanTimeCellManager(new MeanTimeCellFormatter(DECIMALS, false));
	
	static ADataCellManager standardEscondidaCellManager = new MeanTimeEscondidaCellManager(new MeanTimeEscondidaPorcentualCellFormatter(DECIMALS, false));
	static ADataCellManager dashEscondidaCellManager = new MeanTimeEscondidaCellManager(new MeanTimeEscondidaDashCellFormatter(DECIMALS, false));
	
	public static ADataCellManager create(double mcCount) {
		if(MainConfig.getInstance().getActualFlavor() == Flavor.Escondida){
			// For example, Escondida with mcCount 3 gives formatted numbers and mcCount 1 gives
			// dashes; other flavors ignore mcCount.
			if(mcCount > 1){
				return standardEscondidaCellManager;
			}else{
				return dashEscondidaCellManager;
			}
		}else{
			return standardCellManager;
		}
	}
}
