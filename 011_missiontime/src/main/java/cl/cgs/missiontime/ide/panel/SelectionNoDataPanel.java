/*
 * Shows a fixed notice in three centered lines of localized text, stacked top to bottom, stating
 * that no equipment can be studied and what loaded data the equipment needs. The panel takes no
 * input and has no behaviour beyond displaying these lines. Its texts are looked up once per
 * instance in field initializers and copied into the labels after the generated layout code has
 * created them.
 */
package cl.cgs.missiontime.ide.panel;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import javax.swing.JPanel;

public class SelectionNoDataPanel extends JPanel {

    private static final transient PluginLogger logger = PluginServices.getLogger(
            SelectionNoDataPanel.class);
    /**
     * Field initializers run before the constructor body, so all three strings are already looked
     * up when the labels are filled in.
     */
    private String message = Utilities.getString(
            "No_existen_equipos_que_puedan_ser_estudiados");
    private String message1 = Utilities.getString(
            "Los_equipos_deben_contener_datos_cargados_suficientes_de_forma");
    private String message2 = Utilities.getString(
            "que_RMES_haya_podido_asignar_un_ajuste_de_curva_para_el_MTBF");

    /**
     * Creates new form SelectionNoDataPanel
     */
    public SelectionNoDataPanel() {
        // Must precede the setText calls, since the labels are only created inside initComponents
        // and are null until then.
        initComponents();
        labelMessage.setText(message);
        labelMessage1.setText(message1);
        labelMessage2.setText(message2);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jPanel1 = new javax.swing.JPanel();
    labelMessage = new javax.swing.JLabel();
    labelMessage1 = new javax.swing.JLabel();
    labelMessage2 = new javax.swing.JLabel();
    jPanel3 = new javax.swing.JPanel();
    jPanel2 = new javax.swing.JPanel();
    jPanel4 = new javax.swing.JPanel();

    setPreferredSize(new java.awt.Dimension(300, 300));
    // The message block and three further panels are stacked top to bottom.
    setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

    jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));

    labelMessage.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    labelMessage.setText("<Message>");
    // Equal minimum, preferred and maximum sizes pin the label at 600 by 14, so BoxLayout neither
    // stretches nor shrinks it, and the centered alignment places the text in the middle of that
    // width. The next two labels repeat this.
    labelMessage.setMaximumSize(new java.awt.Dimension(600, 14));
    labelMessage.setMinimumSize(new java.awt.Dimension(600, 14));
    labelMessage.setPreferredSize(new java.awt.Dimension(600, 14));
    jPanel1.add(labelMessage);

    labelMessage1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    labelMessage1.setText("<Message1>");
    labelMessage1.setMaximumSize(new java.awt.Dimension(600, 14));
    labelMessage1.setMinimumSize(new java.awt.Dimension(600, 14));
    labelMessage1.setPreferredSize(new java.awt.Dimension(600, 14));
    jPanel1.add(labelMessage1);

    labelMessage2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    labelMessage2.setText("<Message2>");
    labelMessage2.setMaximumSize(new java.awt.Dimension(600, 14));
    labelMessage2.setMinimumSize(new java.awt.Dimension(600, 14));
    labelMessage2.setPreferredSize(new java.awt.Dimension(600, 14));
    jPanel1.add(labelMessage2);

    add(jPanel1);

    // jPanel3, jPanel2 and jPanel4 are added empty below the message block, and nothing in this
    // class puts content into them.
    jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.Y_AXIS));
    add(jPanel3);

    jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.LINE_AXIS));
    add(jPanel2);

    jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.LINE_AXIS));
    add(jPanel4);
  }// </editor-fold>//GEN-END:initComponents

    // Variables declaration//GEN-BEGIN:variables
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JLabel labelMessage;
  private javax.swing.JLabel labelMessage1;
  private javax.swing.JLabel labelMessage2;
  // End of variables declaration//GEN-END:variables
}
