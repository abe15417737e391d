/*
 * Shows a list of mission-time rows one at a time, each with its own CalendarPlotPanel built once
 * in the constructor. A single cursor, showingPanel, picks the visible panel. The back and next
 * buttons move it with wrap-around, and the combo box jumps straight to a chosen panel. Every move
 * ends in updateRow, which swaps the chosen panel into the plot area on the left. It also refills
 * the information grid on the right with the row's equipment name, code, MTBF from the
 * PCalculator, power-up date and three percentages, and asks the owning MissionTimeDialog each
 * time whether the calendar is enabled.
 */
package cl.cgs.missiontime.ide.panel;

import cl.cgs.missiontime.ide.dialog.MissionTimeDialog;
import cl.cgs.missiontime.ide.utils.MissionTimeTableTreeRow;
import cl.cgs.missiontime.utils.PluginDateFormatter;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.probabilisticCore.core.PCalculator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.util.List;

public class OneByOnePlotPanel extends javax.swing.JPanel {

    private static final transient PluginLogger logger = PluginServices.getLogger(
            OneByOnePlotPanel.class);
    /**
     * Index of the visible panel in arrayCalendarPlotPanel; it starts at 0, and the navigation
     * handlers keep it within 0 to length-1.
     */
    private int showingPanel;
    /**
     * Row of the panel last shown by updateRow; its equipment supplies the name, code and MTBF
     * labels.
     */
    private MissionTimeTableTreeRow showingRow;
    /**
     * One plot panel per input row, in list order; each panel's stored index equals its slot here,
     * which the combo handler relies on.
     */
    private CalendarPlotPanel[] arrayCalendarPlotPanel;
    /**
     * Owning dialog, passed on to each plot panel and asked for the calendar's enabled state on
     * every updateRow.
     */
    private MissionTimeDialog parent;
    private PCalculator pc;

    /**
     * Builds all plot panels up front and then shows the first. The list must hold at least one
     * row, because updateRow reads slot 0 immediately. With exactly one row both navigation
     * buttons are disabled, since wrapping would only return to the same panel.
     */
    public OneByOnePlotPanel(MissionTimeDialog parent, PCalculator pc,
            List<MissionTimeTableTreeRow> vectorData) {
        // Must run first: the buttons and combo it creates are used a few lines below.
        initComponents();
        this.parent = parent;
        this.pc = pc;
        showingPanel = 0;
        if (vectorData.size() == 1) {
            buttonNext.setEnabled(false);
            buttonBack.setEnabled(false);
        }
        arrayCalendarPlotPanel = new CalendarPlotPanel[vectorData.size()];
        for (int i = 0; i < vectorData.size(); i++) {
            MissionTimeTableTreeRow row = vectorData.get(i);
            arrayCalendarPlotPanel[i] = new CalendarPlotPanel(parent, pc, row);
            // The stored index lets the combo handler map a selected panel back to its slot
            // without searching the array.
            arrayCalendarPlotPanel[i].setIndex(i);
        }
        fillComboGoto();
        // Shows panel 0 explicitly, since filling the combo only selects its placeholder, which
        // the handler ignores.
        updateRow();
    }

    /**
     * Combo position 0 holds the localized prompt and positions 1 to n hold the panels themselves,
     * so position k is panel k-1; the handler reads the panel's own index instead of doing this
     * arithmetic.
     */
    private void fillComboGoto() {
        comboGoto.addItem(Utilities.getString("Ir_a_..."));
        for (int i = 0; i < arrayCalendarPlotPanel.length; i++) {
            comboGoto.addItem(arrayCalendarPlotPanel[i]);
        }
    }

    /**
     * Returns the panel at the current cursor, i.e. the one updateRow last displayed.
     */
    public CalendarPlotPanel getShowingPanel() {
        return arrayCalendarPlotPanel[showingPanel];
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    panelUnion = new javax.swing.JPanel();
    panelPlot = new javax.swing.JPanel();
    panelInfo = new javax.swing.JPanel();
    panelLabelEquipo = new javax.swing.JPanel();
    jLabel5 = new javax.swing.JLabel();
    panelTextEquipo = new javax.swing.JPanel();
    textEquipo = new javax.swing.JLabel();
    panelLabelCodigo = new javax.swing.JPanel();
    jLabel6 = new javax.swing.JLabel();
    panelTextCodigo = new javax.swing.JPanel();
    textCodigo = new javax.swing.JLabel();
    panelLabelMTBF = new javax.swing.JPanel();
    jLabel9 = new javax.swing.JLabel();
    panelTextMTBF = new javax.swing.JPanel();
    textMTBF = new javax.swing.JLabel();
    panelLabelLastPowerUp = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    panelTextlLastPowerUp = new javax.swing.JPanel();
    textLastPowerUp = new javax.swing.JLabel();
    jPanel1 = new javax.swing.JPanel();
    jLabel3 = new javax.swing.JLabel();
    jPanel2 = new javax.swing.JPanel();
    textTC = new javax.swing.JLabel();
    jPanel3 = new javax.swing.JPanel();
    jLabel7 = new javax.swing.JLabel();
    jPanel4 = new javax.swing.JPanel();
    textTMP = new javax.swing.JLabel();
    jPanel5 = new javax.swing.JPanel();
    jLabel10 = new javax.swing.JLabel();
    jPanel6 = new javax.swing.JPanel();
    textTMPTC = new javax.swing.JLabel();
    panelButtons = new javax.swing.JPanel();
    jLabel2 = new javax.swing.JLabel();
    comboGoto = new javax.swing.JComboBox<>();
    buttonBack = new javax.swing.JButton();
    buttonNext = new javax.swing.JButton();

    setLayout(new java.awt.BorderLayout());

    // Plot area and information grid sit side by side, plot first.
    panelUnion.setLayout(new javax.swing.BoxLayout(panelUnion, javax.swing.BoxLayout.X_AXIS));

    panelPlot.setLayout(new java.awt.BorderLayout());
    panelUnion.add(panelPlot);

    panelInfo.setBorder(javax.swing.BorderFactory.createTitledBorder("Informacion"));
    panelInfo.setMinimumSize(new java.awt.Dimension(300, 144));
    // Ten rows by two columns, but only seven label/value pairs are added. With a nonzero row
    // count GridLayout derives the columns as (14 + 10 - 1) / 10 = 2, so each pair fills one row
    // and the last three rows stay empty.
    panelInfo.setLayout(new java.awt.GridLayout(10, 2));

    panelLabelEquipo.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    jLabel5.setText("Equipo");
    panelLabelEquipo.add(jLabel5);

    panelInfo.add(panelLabelEquipo);

    // The angle-bracket texts here and below are placeholders that updateRow overwrites from the
    // constructor, before the panel is shown.
    textEquipo.setText("<Equipo>");
    panelTextEquipo.add(textEquipo);

    panelInfo.add(panelTextEquipo);

    panelLabelCodigo.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    jLabel6.setText("Codigo");
    panelLabelCodigo.add(jLabel6);

    panelInfo.add(panelLabelCodigo);

    textCodigo.setText("<Codigo>");
    panelTextCodigo.add(textCodigo);

    panelInfo.add(panelTextCodigo);

    panelLabelMTBF.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    jLabel9.setText("MTBF");
    panelLabelMTBF.add(jLabel9);

    panelInfo.add(panelLabelMTBF);

    textMTBF.setText("<MTBF>");
    panelTextMTBF.add(textMTBF);

    panelInfo.add(panelTextMTBF);

    panelLabelLastPowerUp.setPreferredSize(new java.awt.Dimension(126, 28));
    panelLabelLastPowerUp.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    jLabel1.setText("Puesta en Marcha");
    panelLabelLastPowerUp.add(jLabel1);

    panelInfo.add(panelLabelLastPowerUp);

    panelTextlLastPowerUp.setPreferredSize(new java.awt.Dimension(89, 28));

    textLastPowerUp.setText("<LastPowerUp>");
    panelTextlLastPowerUp.add(textLastPowerUp);

    panelInfo.add(panelTextlLastPowerUp);

    jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    jLabel3.setText("R(TC)%");
    jPanel1.add(jLabel3);

    panelInfo.add(jPanel1);

    textTC.setText("<R(TC)>");
    jPanel2.add(textTC);

    panelInfo.add(jPanel2);

    jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    jLabel7.setText("R(TMP)%");
    jPanel3.add(jLabel7);

    panelInfo.add(jPanel3);

    textTMP.setText("<R(TMP)>");
    jPanel4.add(textTMP);

    panelInfo.add(jPanel4);

    jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    jLabel10.setText("P(TMP/TC)%");
    jPanel5.add(jLabel10);

    panelInfo.add(jPanel5);

    textTMPTC.setText("<R(TMP/TC)>");
    jPanel6.add(textTMPTC);

    panelInfo.add(jPanel6);

    panelUnion.add(panelInfo);

    add(panelUnion, java.awt.BorderLayout.CENTER);

    panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

    // Blank label used only as horizontal padding before the combo.
    jLabel2.setText("           ");
    panelButtons.add(jLabel2);

    comboGoto.setPreferredSize(new java.awt.Dimension(200, 20));
    // This listener is attached before fillComboGoto runs, so adding the first item, which the
    // default combo model selects automatically, already reaches the handler; the handler's
    // index-0 check turns that into a no-op.
    comboGoto.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        comboGotoActionPerformed(evt);
      }
    });
    panelButtons.add(comboGoto);

    buttonBack.setText("Anterior");
    buttonBack.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonBackActionPerformed(evt);
      }
    });
    panelButtons.add(buttonBack);

    buttonNext.setText("Siguiente");
    buttonNext.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonNextActionPerformed(evt);
      }
    });
    panelButtons.add(buttonNext);

    add(panelButtons, java.awt.BorderLayout.PAGE_END);
  }// </editor-fold>//GEN-END:initComponents

    /**
     * Steps back one panel, wrapping from first to last: with 3 panels, 0 becomes -1 and then 2.
     */
    private void buttonBackActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonBackActionPerformed
        showingPanel--;
        if (showingPanel < 0) {
            showingPanel = arrayCalendarPlotPanel.length - 1;
        }
        updateRow();
    }//GEN-LAST:event_buttonBackActionPerformed

    /**
     * Steps forward, wrapping past the end: with 3 panels, 2 becomes 3 and then 0.
     */
    private void buttonNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonNextActionPerformed
        showingPanel++;
        if (showingPanel == arrayCalendarPlotPanel.length) {
            showingPanel = 0;
        }
        updateRow();
    }//GEN-LAST:event_buttonNextActionPerformed

    /**
     * Index 0 is the prompt entry and is ignored; any other item is a CalendarPlotPanel whose
     * stored index becomes the new cursor. The buttons do not change the combo, so it keeps
     * showing the last chosen item.
     */
    private void comboGotoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_comboGotoActionPerformed
        if (comboGoto.getSelectedIndex() != 0) {
            CalendarPlotPanel calendarRow = (CalendarPlotPanel) comboGoto.getSelectedItem();
            showingPanel = calendarRow.getIndex();
            updateRow();
        }
    }//GEN-LAST:event_comboGotoActionPerformed

    /**
     * Displays the panel at showingPanel and refreshes every information label. It is final
     * because the constructor calls it, so no subclass override can run before the subclass's own
     * fields are set.
     */
    public final void updateRow() {
        // Clears the previous plot so only the selected panel occupies panelPlot.
        panelPlot.removeAll();
        MissionTimeTableTreeRow row = arrayCalendarPlotPanel[showingPanel].getRow();
        // The plot is recomputed every time a panel is shown, not only when it was created.
        arrayCalendarPlotPanel[showingPanel].updatePlot();
        arrayCalendarPlotPanel[showingPanel].setEnabledCalendar(parent.getNextDetentionByEquipment());
        panelPlot.add(arrayCalendarPlotPanel[showingPanel]);
        // updateUI re-installs the look-and-feel delegate, which also revalidates and repaints
        // panelPlot so the swapped-in panel appears.
        panelPlot.updateUI();
        arrayCalendarPlotPanel[showingPanel].setEnabledCalendar(parent.getNextDetentionByEquipment());
        showingRow = arrayCalendarPlotPanel[showingPanel].getRow();
        // Adding a component already inside panelPlot first removes it from its parent, so the
        // panel still appears only once.
        panelPlot.add(arrayCalendarPlotPanel[showingPanel]);
        textEquipo.setText(showingRow.getEquipment().getName());
        textCodigo.setText(showingRow.getEquipment().getNickname());
        textMTBF.setText(RmesNumberFormat.format(2, pc.getMtbf(showingRow.getEquipment())));
        // The power-up date and the three probabilities come from row, read before updatePlot ran;
        // the equipment labels above come from showingRow.
        String datePowerUp = PluginDateFormatter.getDateAndTime(row.getPowerUpDate());
        textLastPowerUp.setText(datePowerUp);

        // Each probability is a fraction shown as a percentage: 0.8734 is scaled to 87.34 before
        // formatting, and a percent sign is appended.
        textTC.setText(RmesNumberFormat.format(2, row.getProbRunningTimeR() * 100) + "%");
        textTMP.setText(RmesNumberFormat.format(2, row.getProbTimeNextDetentionR() * 100) + "%");
        textTMPTC.setText(RmesNumberFormat.format(2, row.getProbToGetGoal() * 100) + "%");
    }

  // Variables declaration//GEN-BEGIN:variables
  private javax.swing.JButton buttonBack;
  private javax.swing.JButton buttonNext;
  /**
   * Raw-typed because it holds a String prompt at index 0 followed by CalendarPlotPanel items.
   */
  private javax.swing.JComboBox comboGoto;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel10;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel5;
  private javax.swing.JLabel jLabel6;
  private javax.swing.JLabel jLabel7;
  private javax.swing.JLabel jLabel9;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JPanel jPanel5;
  private javax.swing.JPanel jPanel6;
  private javax.swing.JPanel panelButtons;
  private javax.swing.JPanel panelInfo;
  private javax.swing.JPanel panelLabelCodigo;
  private javax.swing.JPanel panelLabelEquipo;
  private javax.swing.JPanel panelLabelLastPowerUp;
  private javax.swing.JPanel panelLabelMTBF;
  private javax.swing.JPanel panelPlot;
  private javax.swing.JPanel panelTextCodigo;
  private javax.swing.JPanel panelTextEquipo;
  private javax.swing.JPanel panelTextMTBF;
  private javax.swing.JPanel panelTextlLastPowerUp;
  private javax.swing.JPanel panelUnion;
  private javax.swing.JLabel textCodigo;
  private javax.swing.JLabel textEquipo;
  private javax.swing.JLabel textLastPowerUp;
  private javax.swing.JLabel textMTBF;
  private javax.swing.JLabel textTC;
  private javax.swing.JLabel textTMP;
  private javax.swing.JLabel textTMPTC;
  // End of variables declaration//GEN-END:variables
}
