package cl.cgs.missiontime.ide.interfaces;

import java.util.Date;

/**
 * Interface con los eventos del calendario de como esta (el horómetro)
 */
public interface IPanelRunningTimeListener {

	/**
	 * Receives the new running time date each time it changes.
	 */
	void onChangeRunningTime(Date date);
}
