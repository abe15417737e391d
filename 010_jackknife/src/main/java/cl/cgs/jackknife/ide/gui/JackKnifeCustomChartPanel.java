/*
 * Builds a Swing panel that shows a Jack-Knife dispersion chart above a table of the same data,
 * with the mean X and Y values in a footer row. The constructor first lays out the components
 * through initComponents, then has CustomChartCreator build one dataset from the dispersion data.
 * If the dataset has no series, a centered message takes the chart's place. Otherwise the chart,
 * the table model, the table and header listeners and the quadrant overlay all share that one
 * dataset and chart, so clicks in the table act on the chart's series. Each mouse release on the
 * chart redraws the quadrants.
 */
package cl.cgs.jackknife.ide.gui;

import cl.cgs.jackknife.ide.models.CuadrantesChart;
import cl.cgs.jackknife.ide.models.CustomChartCreator;
import cl.cgs.jackknife.ide.models.DispersionTableModel;
import cl.cgs.jackknife.ide.models.LabelType;
import cl.cgs.jackknife.ide.models.ShapeType;
import cl.cgs.rmes.calculators.jackknife.JackKnifeDispData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.chartThemes.MesChartTheme;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.listener.SelectSerieTableMouseAdapter;
import cl.cgs.rmes.ide.chartThemes.listener.SelectionTableHeaderMouseListener;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.listeners.mouse.ListenerMouseChangeCursorOnHover;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class JackKnifeCustomChartPanel extends javax.swing.JPanel {

    /**
     * Stays null when the dataset has no series, because the plot is only created in the non-empty
     * branch.
     */
    private MesXYChart chart;
    private MesChartPanel mesChartPanel;
    private int limitSsShow = -1;

    /** Creates new form JackKnifeCustomChartPanel */
    public JackKnifeCustomChartPanel(java.awt.Window parent,
            JackKnifeDispData gdd,
            LabelType labelType, ShapeType shapeType,
            boolean sortData, boolean disabledLogn, HashMap<Integer, Boolean> map, Workspace ws,
            boolean logoBackground, int limitSsShow, List<Subsystem> listSsTopCriticals) {
        // Must run first: it creates the labels, panels and table that the rest of the constructor
        // fills, and they are null before this call.
        initComponents();

        this.limitSsShow = limitSsShow;

        // The captions follow the same flag given to the creator: true shows plain averages of n
        // and mttr, false shows averages of their logarithms.
        if (disabledLogn) {
            labelInfoX.setText("N Promedio:");
            labelInfoY.setText("mttr Promedio:");
        } else {
            labelInfoX.setText("Ln(n) Promedio:");
            labelInfoY.setText("Ln(mttr) Promedio:");
        }

        String title = Keys.Grafico_Jack_Knife;

        CustomChartCreator creator = new CustomChartCreator(false, null, disabledLogn, ws, logoBackground);
        // This single dataset feeds the plot, the table model and both selection listeners, so
        // they all refer to the same series.
        MesXYDataset dataset = creator.createDataset(labelType, gdd, sortData, map, limitSsShow, listSsTopCriticals);

        // With no series, chart and mesChartPanel stay null and the table keeps the 4x4
        // placeholder model set in initComponents.
        if(dataset.getSeries().isEmpty()){
            JLabel label = new JLabel(Utilities.getString("Sin_Datos_Suficientes"));
            label.setFont(new Font("Arial", Font.BOLD, 26));
            panelChartReal.add(label);
            // Uses JFreeChart's CenterLayout so the single message label sits in the middle of the
            // chart area.
            org.jfree.layout.CenterLayout layout = new org.jfree.layout.CenterLayout();
            panelChartReal.setLayout(layout);
        }else{
            chart = creator.createPlot(title, dataset, gdd, shapeType);
            mesChartPanel = new MesChartPanel(parent, chart);
            panelChartReal.add(mesChartPanel);

            // The model receives the dataset plus both means from gdd, which are the same values
            // shown in the footer labels below.
            table.setModel(new DispersionTableModel(dataset, false, disabledLogn, gdd.getMediaOfNumberOfCorrectiveMaintenance(), gdd.getMttrMedia()));
            // Clicking a table row selects the matching series in the chart through the shared
            // dataset.
            table.addMouseListener(new SelectSerieTableMouseAdapter(chart, dataset));

            JTableHeader header = table.getTableHeader();
            // Header clicks also act on the chart's series, and the listener added next shows a
            // hand cursor over the header to mark it as clickable.
            header.addMouseListener(new SelectionTableHeaderMouseListener(chart, dataset, true, false));
            header.addMouseListener(new ListenerMouseChangeCursorOnHover(header, Cursor.HAND_CURSOR));

            labelMeanX.setText(RmesNumberFormat.format(3, gdd.getMediaOfNumberOfCorrectiveMaintenance()));
            labelMeanY.setText(RmesNumberFormat.format(3, gdd.getMttrMedia()));

            // The theme background is only applied when a chart is present, not on the empty-data
            // message.
            MesChartTheme.setBackground(this);


            // Declared final so the anonymous mouse listener below can keep the same overlay and
            // redraw it.
            final CuadrantesChart cuadrantes = new CuadrantesChart(chart.getChart().getXYPlot());
            cuadrantes.drawCuadrantes();

            // Only mouseReleased does anything, so the quadrants are redrawn after each mouse
            // release over the chart panel. The other events are ignored.
            mesChartPanel.getChartPanel().addMouseListener(new MouseListener() {

                public void mouseClicked(MouseEvent me) {
                }

                public void mousePressed(MouseEvent me) {
                }

                public void mouseReleased(MouseEvent me) {
                    cuadrantes.drawCuandrantesonRelease();
                }

                public void mouseEntered(MouseEvent me) {
                }

                public void mouseExited(MouseEvent me) {
                }
            });

        }

    }

    /**
     * Returns the inner panel that holds either the chart or the no-data label, not panelChart,
     * which also holds the footer with the means.
     */
    public JPanel getChartPanel() {
        return panelChartReal;
    }

    /**
     * When the dataset was empty, this is still the table with the placeholder model from
     * initComponents.
     */
    public JTable getTable() {
        return table;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        splitShape = new javax.swing.JSplitPane();
        panelChart = new javax.swing.JPanel();
        panelChartReal = new javax.swing.JPanel();
        panelInfo = new javax.swing.JPanel();
        labelInfoX = new javax.swing.JLabel();
        labelMeanX = new javax.swing.JLabel();
        labelSeparator = new javax.swing.JLabel();
        labelInfoY = new javax.swing.JLabel();
        labelMeanY = new javax.swing.JLabel();
        scrollTable = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();

        setMinimumSize(new java.awt.Dimension(800, 700));
        setPreferredSize(new java.awt.Dimension(800, 700));
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // The vertical split puts the chart above the table, and a divider at 480 pixels gives
        // most of the 700-pixel height to the chart.
        splitShape.setDividerLocation(480);
        splitShape.setDividerSize(4);
        splitShape.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        splitShape.setMinimumSize(new java.awt.Dimension(600, 700));
        splitShape.setPreferredSize(new java.awt.Dimension(600, 700));

        panelChart.setMinimumSize(new java.awt.Dimension(600, 500));
        panelChart.setPreferredSize(new java.awt.Dimension(600, 500));
        panelChart.setLayout(new java.awt.BorderLayout());

        panelChartReal.setMaximumSize(new java.awt.Dimension(600, 700));
        panelChartReal.setMinimumSize(new java.awt.Dimension(600, 700));
        panelChartReal.setPreferredSize(new java.awt.Dimension(600, 700));
        panelChart.add(panelChartReal, java.awt.BorderLayout.CENTER);

        // Capping the height at 25 keeps the footer to one thin row, and FlowLayout.RIGHT aligns
        // the captions and means to the right edge.
        panelInfo.setMaximumSize(new java.awt.Dimension(32767, 25));
        java.awt.FlowLayout flowLayout1 = new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT);
        panelInfo.setLayout(flowLayout1);

        // This default log caption is overwritten in the constructor, which sets the caption to
        // match disabledLogn.
        labelInfoX.setText("Ln(n) Promedio:");
        panelInfo.add(labelInfoX);
        panelInfo.add(labelMeanX);

        labelSeparator.setText("    -    ");
        panelInfo.add(labelSeparator);

        labelInfoY.setText("Ln(mttr) Promedio:");
        panelInfo.add(labelInfoY);
        panelInfo.add(labelMeanY);

        panelChart.add(panelInfo, java.awt.BorderLayout.SOUTH);

        splitShape.setTopComponent(panelChart);

        scrollTable.setMaximumSize(new java.awt.Dimension(600, 50));
        scrollTable.setMinimumSize(new java.awt.Dimension(600, 50));
        scrollTable.setPreferredSize(new java.awt.Dimension(600, 50));

        // This placeholder model is replaced by DispersionTableModel in the constructor, but only
        // when the dataset has series.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scrollTable.setViewportView(table);

        splitShape.setBottomComponent(scrollTable);

        add(splitShape);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel labelInfoX;
    private javax.swing.JLabel labelInfoY;
    private javax.swing.JLabel labelMeanX;
    private javax.swing.JLabel labelMeanY;
    private javax.swing.JLabel labelSeparator;
    private javax.swing.JPanel panelChart;
    private javax.swing.JPanel panelChartReal;
    private javax.swing.JPanel panelInfo;
    private javax.swing.JScrollPane scrollTable;
    private javax.swing.JSplitPane splitShape;
    private javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables
}
