package cl.cgs.missiontime.ide.interfaces;

/**
 * Interface that implements the events in the panel (Buttons) Methods EVENTS
 * 
 * 
 */
public interface IPanelButtonsListener {
	/**
	 * When the update button is pressed
	 */
	void onButtonUpdateActionPerformed();

	/**
	 * Close panel
	 */
	void onButtonCloseActionPerformed();

}
