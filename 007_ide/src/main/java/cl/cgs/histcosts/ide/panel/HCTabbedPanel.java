/*
 * Builds a Swing panel that holds a two-tab pane. The "Resumen" tab is an empty panel that stacks
 * its children from top to bottom. The "Gráfica" tab puts a row of day controls above a scroll
 * pane. That scroll pane shows a container whose children line up side by side. The button and
 * combo box each send their action events to a private handler method of this class.
 */
package cl.cgs.histcosts.ide.panel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class HCTabbedPanel extends javax.swing.JPanel {

    private JButton buttonShowDay;
    private JComboBox comboDay;
    private JPanel panelDay;
    private JPanel panelPlot;
    private JPanel panelTable;
    private JScrollPane scrollPlot;
    /**
     * Children added here are laid out in one row, so they can grow wider than the view and scroll
     * sideways inside scrollPlot.
     */
    private JPanel subsystemGraphicAvailabilityContainer;
    private JTabbedPane tabbedPane;

    public HCTabbedPanel() {
        initComponents();
    }

    /**
     * Every field is created here before any of them is configured, so no setter or listener below
     * sees a null component.
     */
    private void initComponents() {

        tabbedPane = new JTabbedPane();
        panelTable = new JPanel();
        panelPlot = new JPanel();
        panelDay = new JPanel();
        buttonShowDay = new JButton();
        comboDay = new JComboBox<>();
        scrollPlot = new JScrollPane();
        subsystemGraphicAvailabilityContainer = new JPanel();

        // The vertical group below takes this 300-pixel preferred height as the pane's minimum,
        // default and maximum height, so the tabs keep that height.
        tabbedPane.setPreferredSize(new Dimension(1000, 300));

        panelTable.setLayout(new BoxLayout(panelTable, BoxLayout.Y_AXIS));
        tabbedPane.addTab("Resumen", panelTable);

        panelPlot.setLayout(new BorderLayout());

        panelDay.setLayout(new FlowLayout(FlowLayout.LEFT));

        buttonShowDay.setText("Mostrar Día");
        buttonShowDay.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonShowDayActionPerformed(evt);
            }
        });
        panelDay.add(buttonShowDay);

        comboDay.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        // JComboBox fires an action event when the user picks an item, so each pick reaches
        // comboDayActionPerformed.
        comboDay.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                comboDayActionPerformed(evt);
            }
        });
        panelDay.add(comboDay);

        // NORTH keeps the control row at its preferred height, and CENTER gives all remaining
        // space to the scroll pane.
        panelPlot.add(panelDay, BorderLayout.NORTH);

        subsystemGraphicAvailabilityContainer.setLayout(new BoxLayout(subsystemGraphicAvailabilityContainer, BoxLayout.LINE_AXIS));
        scrollPlot.setViewportView(subsystemGraphicAvailabilityContainer);

        panelPlot.add(scrollPlot, BorderLayout.CENTER);

        tabbedPane.addTab("Gráfica", panelPlot);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The 0-to-766 gap sets the panel's preferred width to 766. The flexible gaps on both
        // sides center the tab pane when the panel is wider.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 766, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 766, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE)
                        )
                )
        );
        // The 300-pixel gap sets the panel's preferred height. The flexible gaps above and below
        // center the fixed-height tab pane.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 300, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE)
                        )
                )
        );
    }

    private void buttonShowDayActionPerformed(ActionEvent evt) {

    }

    private void comboDayActionPerformed(ActionEvent evt) {

    }
}
