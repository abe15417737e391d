/*
 * Shows one mission-time row as a probability chart with date labels, a choice between automatic
 * and manual last power-up time, and a date, hour and minute picker for the next detention. The
 * constructor builds the generated form, the chart from ChartGenerator, the labels and the default
 * next-detention time. It then loads a manual power-up already held by the row, and only after
 * that hooks the listeners. Manual input flows through setLastPowerUpManual into the shared row.
 * updatePlot reads the row's hour values back to place two vertical markers and refresh the
 * labels. Callers read the picked times through getNextDetention and getLastWorkingTime.
 */
package cl.cgs.missiontime.ide.panel;

import cl.cgs.missiontime.ide.chart.ChartGenerator;
import cl.cgs.missiontime.ide.utils.MissionTimeTableTreeRow;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.ui.RectangleInsets;

public class CalendarPlotPanel extends JPanel implements Comparable<CalendarPlotPanel> , Cloneable{
	private static transient PluginLogger log = PluginServices.getLogger(CalendarPlotPanel.class);
	/**
	 * Built once in the constructor; updatePlot changes the markers on this same chart's plot
	 * instead of building a new chart.
	 */
	private MesXYChart mesChart;
//  Position of the label to the lines of the graph.
	private RectangleInsets POSITION_NEXT = new RectangleInsets(
			25, 0, 0, 0);
	/**
	 * Top insets for the marker labels: the running-time label sits 10 from the top and the
	 * next-detention label 25, so the two labels stay apart when both markers are close together.
	 */
	private RectangleInsets POSITION_RUNNING = new RectangleInsets(
			10, 0, 0, 0);
	/**
	 * The row this panel reads and writes. setLastPowerUpManual stores the mode and the manual
	 * date in it, and a clone works on this same row object.
	 */
	private MissionTimeTableTreeRow row;
	/**
	 * Position set by the caller; nothing in this class reads it besides getIndex, and compareTo
	 * ignores it.
	 */
	private int index;
	/**
	 * Stored so clone can build an equal panel with the same window and calculator.
	 */
	private Window parent;
	private PCalculator pc;
	/**
	 * Groups the manual and automatic last power-up radios, so selecting one clears the other.
	 */
	private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JPanel dataBoxPanel;
    private com.toedter.calendar.JDateChooser dateChooserLastWorking;
    private com.toedter.calendar.JDateChooser dateChooserNextDetention;
    private javax.swing.JLabel labelLastWorkingHours;
    private javax.swing.JLabel labelLastWorkingMinute;
    private javax.swing.JLabel labelNextDetentionHour;
    private javax.swing.JLabel labelNextDetentionMinute;
    private javax.swing.JLabel lastWorkingLabel;
    private javax.swing.JPanel lastWorkingTimePanel;
    private javax.swing.JLabel nextDetentionLabel;
    private javax.swing.JPanel nextDetentionPanel;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelLastWorkingAutomatic;
    private javax.swing.JPanel panelLastWorkingManual;
    private javax.swing.JPanel panelSuperior;
    private javax.swing.JPanel panelTitles;
    private javax.swing.JRadioButton radioLasWorkingTimeManual;
    private javax.swing.JRadioButton radioLastWorkingTimeAuto;
    private javax.swing.JLabel runningTimeLabel;
    private javax.swing.JPanel runningTimePanel;
    private javax.swing.JPanel southPanel;
    private com.toedter.components.JSpinField spinFieldLastWorkingHour;
    private com.toedter.components.JSpinField spinFieldLastWorkingMinute;
    private com.toedter.components.JSpinField spinFieldNextDetentionHour;
    private com.toedter.components.JSpinField spinFieldNextDetentionMinute;

	/**
	 * Creates new form CalendarPlotPanel
	 * @param parent 
	 * @param pc 
	 * @param row 
	 */
	public CalendarPlotPanel(Window parent, PCalculator pc, MissionTimeTableTreeRow row) {
		this.parent = parent;
		this.pc = pc;
		this.row = row;
		// initComponents must run first because every later step uses the components it creates.
		initComponents();
		initi18n();
		// generate the graphic
		mesChart = ChartGenerator.getInstance().generateMesChart(pc, row,
				this.getBackground());
		// Set the labels
		setDataLabels();

		panelCenter.add(new MesChartPanel(parent,mesChart));

		// Set as default the tomorrow time for next detention
		setNextDetentionDefault();

		// Set the titles
		panelCenter.setBorder(new javax.swing.border.TitledBorder(row.getEquipment().getName()));
		// Each TitledBorder replaces the bracketed placeholder title from initComponents;
		// panelCenter gets the equipment name and the others get resource strings.
		lastWorkingTimePanel.setBorder(new javax.swing.border.TitledBorder(Utilities.getString("Puesta_en_Marcha")));
		nextDetentionPanel.setBorder(new javax.swing.border.TitledBorder(Utilities.getString("Proxima_Detencion")));
		runningTimePanel.setBorder(new javax.swing.border.TitledBorder(Utilities.getString("Tiempo_Corrido")));
		southPanel.setBorder(new javax.swing.border.TitledBorder(Utilities.getString("Proxima_Detencion(TMP)")));
		// Set the dimension
		panelSuperior.setMaximumSize(new Dimension(32000, 32000));
		// With the maximum at 32000 the top area can grow with the window, while layouts that
		// honour minimum sizes keep at least 450 by 500 pixels for it.
		panelSuperior.setMinimumSize(new Dimension(450, 500));
		// Disable the manual last working time controls
		setEnabledLastWorkingCalendar(false);
		// Hide the panel with the running time and next detention labels
        panelTitles.setVisible(false);
		// In case there are data pre-saved
		fixLastPowerUpDate();
		// A date, hour or minute picked by hand reaches the row at once, before any row is recomputed
		PropertyChangeListener toRow = e -> setLastPowerUpManual(getLastPowerUpSelectionRadio());
		// Registered after fixLastPowerUpDate, so loading the stored date, hour and minute does
		// not send half-loaded values to the row. Each event rereads the radio, so the mode sent
		// matches the current selection.
		dateChooserLastWorking.addPropertyChangeListener("date", toRow);
		spinFieldLastWorkingHour.addPropertyChangeListener("value", toRow);
		spinFieldLastWorkingMinute.addPropertyChangeListener("value", toRow);
	}
	/**
	 * In case there are pre-saved data, either from the database or when
	 * importing from qualita project
	 */
	private void fixLastPowerUpDate() {
		// Only a row in manual mode changes the controls; otherwise the automatic radio selected
		// in initComponents and the disabled manual controls stay as they are.
		if(row.isLastWorkManual()){
			radioLasWorkingTimeManual.setSelected(true);
			radioLastWorkingTimeAuto.setSelected(false);
			// The automatic radio is disabled and nothing in this class enables it again, so the
			// user cannot switch this panel back to automatic.
			radioLastWorkingTimeAuto.setEnabled(false);
			dateChooserLastWorking.setDate(row.getLastPowerUpDate());
			// The chooser holds the day, so the hour and minute of the stored date go to the
			// spinners; a power-up at 14:35 sets 14 and 35.
			Calendar saved = GregorianCalendar.getInstance();
			saved.setTime(row.getLastPowerUpDate());
			spinFieldLastWorkingHour.setValue(saved.get(Calendar.HOUR_OF_DAY));
			spinFieldLastWorkingMinute.setValue(saved.get(Calendar.MINUTE));
			setEnabledLastWorkingCalendar(true);
			// Replaces the formatted date that setDataLabels wrote; in manual mode this label is
			// disabled and shows the Sin_datos resource text.
			lastWorkingLabel.setText(Utilities.getString("Sin_datos"));
		}
	}
	/**
	 * Set the translation
	 */
	private void initi18n() {
		// Radio texts come from Keys constants and replace the placeholder texts set in
		// initComponents.
		radioLasWorkingTimeManual.setText(Keys.Manual);
		radioLastWorkingTimeAuto.setText(Keys.Automatico);
	}
	/**
	 * Set the default time for next detention. Today + one day
	 */
	private void setNextDetentionDefault(){
		Calendar calendar = GregorianCalendar.getInstance();
		// Hour and minute are read from now before the date moves one day ahead; at 09:15 the
		// spinners show 9 and 15 and the chooser shows the next day.
		int hora= calendar.get(Calendar.HOUR_OF_DAY);
		int minuto= calendar.get(Calendar.MINUTE);
		spinFieldNextDetentionHour.setValue(hora);
		spinFieldNextDetentionMinute.setValue(minuto);
		// Calendar.add carries over month and year ends, so on the last day of a month the chooser
		// shows the first day of the next month.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		dateChooserNextDetention.setDate(calendar.getTime());	
	}
	/**
	 * Returns the row that the panel is working with
	 * @return row
	 */
	public MissionTimeTableTreeRow getRow() {
		return this.row;
	}
	/**
	 * Enables or disables the next detention controls.
	 * 
	 * @param flag
	 */
	public void setEnabledCalendar(boolean flag) {
		// Set the calendar
		int componentCount = dateChooserNextDetention.getComponentCount();
		// Switches each child component of the chooser one by one rather than the chooser itself.
		for (int i = 0; i < componentCount; i++) {
			dateChooserNextDetention.getComponent(i).setEnabled(flag);
		}		
		// Set the spinners
		spinFieldNextDetentionHour.setEnabled(flag);
		spinFieldNextDetentionMinute.setEnabled(flag);
		// Labels
		labelNextDetentionHour.setEnabled(flag);
		labelNextDetentionMinute.setEnabled(flag);
	}
	/**
	 * Joins the chooser's day with the spinner hour and minute; a day with hour 8 and minute 30
	 * gives that day at 08:30. The chooser must hold a date, because Calendar.setTime needs a
	 * non-null value.
	 */
	public Date getNextDetention(){
		// Get the date
		Calendar calendario = GregorianCalendar.getInstance();
		calendario.setTime(dateChooserNextDetention.getDate());
		// Get the hour of the spinner
		calendario.set(Calendar.HOUR_OF_DAY,spinFieldNextDetentionHour.getValue());
		// Get the minute of the spinner
	    calendario.set(Calendar.MINUTE,spinFieldNextDetentionMinute.getValue());
	    // return the date
		return calendario.getTime();
	}
	
	/**
	 * Same joining as getNextDetention, but seconds and milliseconds are set to zero, so the
	 * stored value is whole minutes: hour 7 and minute 5 give that day at 07:05:00.000.
	 * setLastPowerUpManual calls this only when the chooser holds a date.
	 */
	public Date getLastWorkingTime(){
		// Get the date
		Calendar calendario = GregorianCalendar.getInstance();
		calendario.setTime(dateChooserLastWorking.getDate());
		// Get the hour of the spinner
		calendario.set(Calendar.HOUR_OF_DAY,spinFieldLastWorkingHour.getValue());
		// Get the minute of the spinner
	    calendario.set(Calendar.MINUTE,spinFieldLastWorkingMinute.getValue());
	    calendario.set(Calendar.SECOND, 0);
	    calendario.set(Calendar.MILLISECOND, 0);
	    // return the date
		return calendario.getTime();
	}
	/**
	 * 
	 * @return panel exportable
	 */
	public JPanel getExportablePanel(){
		// Only the upper area with the chart and the last power-up box is returned; the
		// next-detention picker in southPanel is left out.
		return this.panelSuperior;		
	}
	/**
	 * Update the plot
	 */
	public void updatePlot() {
		// The constructor draws no markers, so markers appear only once this is called, for
		// example by clone.
		XYPlot plot = mesChart.getPlot();
		// Removing every domain marker first means repeated calls replace the two markers instead
		// of adding more.
		plot.clearDomainMarkers();
		// Each marker sits on the domain axis at the row's hour value, black for the next
		// detention and blue for running time; a next-detention value of 120 draws the black line
		// at x = 120.
		ValueMarker markerProbNextDetention = new ValueMarker(row
				.getTimeNextDetentionHours(), Color.BLACK,
				new BasicStroke());
		markerProbNextDetention.setLabel(Utilities
				.getString("Proxima_Detencion"));
		markerProbNextDetention.setLabelPaint(Color.BLACK);
		markerProbNextDetention.setLabelOffset(POSITION_NEXT);

		ValueMarker markerRunningTime = new ValueMarker(row
				.getRunningTimeHours(), Color.BLUE, new BasicStroke());
		markerRunningTime.setLabel(Utilities.getString("Tiempo_corrido"));
		markerRunningTime.setLabelPaint(Color.BLUE);
		markerRunningTime.setLabelOffset(POSITION_RUNNING);

		plot.addDomainMarker(markerProbNextDetention);
		plot.addDomainMarker(markerRunningTime);

		// The labels are refreshed too, so the text and the markers show the same row state.
		setDataLabels();
	}
	/**
	 * Set the labels [Next detention, running time, lastworking]
	 */
	private void setDataLabels() {
		// Only day, month and year are shown, so a power-up hour and minute picked by hand do not
		// appear in the labels.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		
		nextDetentionLabel.setText(sdf.format(row.getNextDetentionDate()));
		runningTimeLabel.setText(sdf.format(row.getRunningTimeDate()));
		// All three row dates are formatted, so the row must return a date from each getter before
		// the constructor calls this.
		lastWorkingLabel.setText(sdf.format(row.getLastPowerUpDate()));
	}
	/**
	 * Cloned
	 */
	@Override
	public CalendarPlotPanel clone() {
		// Built through the constructor, not Object.clone, so the copy has its own components,
		// chart and listeners. It shares the same row object, parent and calculator; index is not
		// copied and stays 0.
		CalendarPlotPanel clone = new CalendarPlotPanel(parent, pc, this.row);
		// The constructor adds no markers, so updatePlot draws them on the copy here.
		clone.updatePlot();
		return clone;
	}
	
	public void setIndex(int newIndex) {
		this.index = newIndex;
	}

	public int getIndex() {
		return this.index;
	}
	/**
	 * 
	 * @param flag
	 */
	private void setEnabledLastWorkingCalendar(boolean flag){
		// Set the calendar
		int componentCount = dateChooserLastWorking.getComponentCount();
		// Switches the chooser's child components one by one, as setEnabledCalendar does.
		for (int i = 0; i < componentCount; i++) {
			dateChooserLastWorking.getComponent(i).setEnabled(flag);
		}		
		// Set the spinners
		spinFieldLastWorkingHour.setEnabled(flag);
		spinFieldLastWorkingMinute.setEnabled(flag);
		// Labels
		labelLastWorkingHours.setEnabled(flag);
		labelLastWorkingMinute.setEnabled(flag);
		// If it's false, enable the last working time label
		lastWorkingLabel.setEnabled(!flag);

	}
	/**
	 * If the last time manually or automatic power on
	 * @param isManual
	 */
	public void setLastPowerUpManual(boolean isManual){
		// Set the Last working time enabled
		setEnabledLastWorkingCalendar(isManual);
		// Put it into the row the value
		row.setLastWorkManual(isManual);
		// Store the manually entered date, when the chooser holds one, regardless of the selected mode
		if (dateChooserLastWorking.getDate() != null)
			row.setLastPowerUpDateManual(getLastWorkingTime());
	}
	
	/**
	 * Both radios share buttonGroup1, so false means the automatic radio is selected.
	 */
	public boolean getLastPowerUpSelectionRadio(){
		return radioLasWorkingTimeManual.isSelected();
		
	}

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Only the two last power-up radios join this group; the next-detention picker has no
        // radio.
        buttonGroup1 = new javax.swing.ButtonGroup();
        panelSuperior = new javax.swing.JPanel();
        panelCenter = new javax.swing.JPanel();
        dataBoxPanel = new javax.swing.JPanel();
        lastWorkingTimePanel = new javax.swing.JPanel();
        panelLastWorkingManual = new javax.swing.JPanel();
        radioLasWorkingTimeManual = new javax.swing.JRadioButton();
        dateChooserLastWorking = new com.toedter.calendar.JDateChooser();
        spinFieldLastWorkingHour = new com.toedter.components.JSpinField();
        labelLastWorkingHours = new javax.swing.JLabel();
        spinFieldLastWorkingMinute = new com.toedter.components.JSpinField();
        labelLastWorkingMinute = new javax.swing.JLabel();
        panelLastWorkingAutomatic = new javax.swing.JPanel();
        radioLastWorkingTimeAuto = new javax.swing.JRadioButton();
        lastWorkingLabel = new javax.swing.JLabel();
        panelTitles = new javax.swing.JPanel();
        runningTimePanel = new javax.swing.JPanel();
        runningTimeLabel = new javax.swing.JLabel();
        nextDetentionPanel = new javax.swing.JPanel();
        nextDetentionLabel = new javax.swing.JLabel();
        southPanel = new javax.swing.JPanel();
        dateChooserNextDetention = new com.toedter.calendar.JDateChooser();
        spinFieldNextDetentionHour = new com.toedter.components.JSpinField();
        labelNextDetentionHour = new javax.swing.JLabel();
        spinFieldNextDetentionMinute = new com.toedter.components.JSpinField();
        labelNextDetentionMinute = new javax.swing.JLabel();

        // panelSuperior fills the centre, with the chart area panelCenter above dataBoxPanel;
        // southPanel with the next-detention picker sits at the bottom.
        setLayout(new java.awt.BorderLayout());

        panelSuperior.setLayout(new java.awt.BorderLayout());

        // Bracketed border titles here are placeholders that the constructor replaces.
        panelCenter.setBorder(javax.swing.BorderFactory.createTitledBorder("<equipment>"));
        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.LINE_AXIS));
        panelSuperior.add(panelCenter, java.awt.BorderLayout.CENTER);

        dataBoxPanel.setLayout(new java.awt.BorderLayout());

        lastWorkingTimePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("<Ultima Puesta en Marcha>"));
        lastWorkingTimePanel.setLayout(new javax.swing.BoxLayout(lastWorkingTimePanel, javax.swing.BoxLayout.Y_AXIS));

        panelLastWorkingManual.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        buttonGroup1.add(radioLasWorkingTimeManual);
        radioLasWorkingTimeManual.setText("<Manual>");
        radioLasWorkingTimeManual.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        radioLasWorkingTimeManual.setMinimumSize(new java.awt.Dimension(150, 18));
        radioLasWorkingTimeManual.setPreferredSize(new java.awt.Dimension(150, 18));
        radioLasWorkingTimeManual.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioLasWorkingTimeManualActionPerformed(evt);
            }
        });
        panelLastWorkingManual.add(radioLasWorkingTimeManual);

        dateChooserLastWorking.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 10));
        dateChooserLastWorking.setMaximumSize(new java.awt.Dimension(190, 25));
        panelLastWorkingManual.add(dateChooserLastWorking);

        // Caps of 23 and 59 keep the hour and minute spinners within HOUR_OF_DAY and MINUTE
        // values.
        spinFieldLastWorkingHour.setMaximum(23);
        spinFieldLastWorkingHour.setMaximumSize(new java.awt.Dimension(35, 25));
        spinFieldLastWorkingHour.setMinimumSize(new java.awt.Dimension(35, 24));
        spinFieldLastWorkingHour.setPreferredSize(new java.awt.Dimension(35, 24));
        panelLastWorkingManual.add(spinFieldLastWorkingHour);

        labelLastWorkingHours.setText("Hrs");
        labelLastWorkingHours.setMaximumSize(new java.awt.Dimension(25, 25));
        labelLastWorkingHours.setMinimumSize(new java.awt.Dimension(25, 25));
        labelLastWorkingHours.setPreferredSize(new java.awt.Dimension(25, 25));
        panelLastWorkingManual.add(labelLastWorkingHours);

        spinFieldLastWorkingMinute.setMaximum(59);
        spinFieldLastWorkingMinute.setMaximumSize(new java.awt.Dimension(35, 25));
        spinFieldLastWorkingMinute.setMinimumSize(new java.awt.Dimension(35, 24));
        spinFieldLastWorkingMinute.setPreferredSize(new java.awt.Dimension(35, 24));
        panelLastWorkingManual.add(spinFieldLastWorkingMinute);

        labelLastWorkingMinute.setText("Min");
        labelLastWorkingMinute.setMaximumSize(new java.awt.Dimension(26, 25));
        labelLastWorkingMinute.setMinimumSize(new java.awt.Dimension(26, 25));
        labelLastWorkingMinute.setPreferredSize(new java.awt.Dimension(26, 25));
        panelLastWorkingManual.add(labelLastWorkingMinute);

        lastWorkingTimePanel.add(panelLastWorkingManual);

        panelLastWorkingAutomatic.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        buttonGroup1.add(radioLastWorkingTimeAuto);
        // Automatic is the starting mode; fixLastPowerUpDate switches to manual when the row is in
        // manual mode.
        radioLastWorkingTimeAuto.setSelected(true);
        radioLastWorkingTimeAuto.setText("<Automatico>");
        radioLastWorkingTimeAuto.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        radioLastWorkingTimeAuto.setMinimumSize(new java.awt.Dimension(150, 18));
        radioLastWorkingTimeAuto.setPreferredSize(new java.awt.Dimension(150, 18));
        radioLastWorkingTimeAuto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioLastWorkingTimeAutoActionPerformed(evt);
            }
        });
        panelLastWorkingAutomatic.add(radioLastWorkingTimeAuto);

        // Placeholder text that setDataLabels overwrites in the constructor.
        lastWorkingLabel.setText("valor automatico");
        panelLastWorkingAutomatic.add(lastWorkingLabel);

        lastWorkingTimePanel.add(panelLastWorkingAutomatic);

        dataBoxPanel.add(lastWorkingTimePanel, java.awt.BorderLayout.CENTER);

        panelTitles.setLayout(new javax.swing.BoxLayout(panelTitles, javax.swing.BoxLayout.LINE_AXIS));

        runningTimePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("<Tiempo Corrido>\n"));
        runningTimePanel.setMinimumSize(new java.awt.Dimension(150, 50));

        // setDataLabels fills this label, although the constructor hides panelTitles.
        runningTimeLabel.setText("jLabel2");
        runningTimePanel.add(runningTimeLabel);

        panelTitles.add(runningTimePanel);

        nextDetentionPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("<Próxima Detención>"));
        nextDetentionPanel.setMinimumSize(new java.awt.Dimension(150, 50));

        nextDetentionLabel.setText("jLabel3");
        nextDetentionPanel.add(nextDetentionLabel);

        panelTitles.add(nextDetentionPanel);

        dataBoxPanel.add(panelTitles, java.awt.BorderLayout.EAST);

        panelSuperior.add(dataBoxPanel, java.awt.BorderLayout.SOUTH);

        add(panelSuperior, java.awt.BorderLayout.CENTER);

        southPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("<Próxima Detención (TMP)"));

        dateChooserNextDetention.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 10));
        dateChooserNextDetention.setMaximumSize(new java.awt.Dimension(190, 25));
        dateChooserNextDetention.setMinimumSize(new java.awt.Dimension(190, 25));
        southPanel.add(dateChooserNextDetention);

        // Same upper caps of 23 and 59 as the last power-up spinners.
        spinFieldNextDetentionHour.setMaximum(23);
        spinFieldNextDetentionHour.setMaximumSize(new java.awt.Dimension(35, 25));
        spinFieldNextDetentionHour.setMinimumSize(new java.awt.Dimension(35, 24));
        spinFieldNextDetentionHour.setPreferredSize(new java.awt.Dimension(35, 24));
        southPanel.add(spinFieldNextDetentionHour);

        labelNextDetentionHour.setText("Hrs");
        labelNextDetentionHour.setMaximumSize(new java.awt.Dimension(25, 25));
        labelNextDetentionHour.setMinimumSize(new java.awt.Dimension(25, 25));
        labelNextDetentionHour.setPreferredSize(new java.awt.Dimension(25, 25));
        southPanel.add(labelNextDetentionHour);

        spinFieldNextDetentionMinute.setMaximum(59);
        spinFieldNextDetentionMinute.setMaximumSize(new java.awt.Dimension(35, 25));
        spinFieldNextDetentionMinute.setMinimumSize(new java.awt.Dimension(35, 24));
        spinFieldNextDetentionMinute.setPreferredSize(new java.awt.Dimension(35, 24));
        southPanel.add(spinFieldNextDetentionMinute);

        labelNextDetentionMinute.setText("Min");
        southPanel.add(labelNextDetentionMinute);

        add(southPanel, java.awt.BorderLayout.SOUTH);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Both radio handlers call the same method, which reads the selection rather than which button
     * fired.
     */
    private void radioLasWorkingTimeManualActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioLasWorkingTimeManualActionPerformed
    	setLastPowerUpManual(getLastPowerUpSelectionRadio());
    }//GEN-LAST:event_radioLasWorkingTimeManualActionPerformed

    private void radioLastWorkingTimeAutoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioLastWorkingTimeAutoActionPerformed
    	setLastPowerUpManual(getLastPowerUpSelectionRadio());
    }//GEN-LAST:event_radioLastWorkingTimeAutoActionPerformed


	/**
	 * Orders panels by row name only; two panels whose rows share a name compare as 0, whatever
	 * their equipment or index.
	 */
	@Override
	public int compareTo(CalendarPlotPanel o) {
		return this.row.getName().compareTo(o.row.getName());
	}
	@Override
	public String toString(){
		// A row named Motor with equipment nickname M1 gives Motor (M1).
		return this.row.getName()+" ("+this.row.getEquipment().getNickname()+")";
	}
}
