package cl.cgs.missiontime.ide.interfaces;

import java.util.Date;

/**
 * Interface que con los eventos del panel [time next detention] 
 * Cambio de valor y del
 * radio button
 * 
 */
public interface IPanelTimeNextDetentionListener {
	/**
	 * Carries no date, unlike the common option below.
	 */
	void onRadioButtonNextDetentionByEquipmentActionPerformed();

	/**
	 * Receives dateComon, the single date used by the common option.
	 */
	void onRadioButtonNextDetentionComonActionPerformed(Date dateComon);
}
