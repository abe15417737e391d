/*
 * Builds a panel with a failure-mode scatter chart, a table of its series and the averages of the
 * two log values, and draws quadrants on the chart. The constructor calls initComponents, then has
 * one CustomChartCreator build the dataset from the subsystems, date range, sort flag and map, and
 * afterwards reads the unsorted dataset from that creator. With series present, it builds the
 * chart, computes the two means once into xMark and yMark, passes them to the table model and
 * attaches a CuadrantesChart that draws at build time and again on each mouse release over the
 * chart. With no series, a centred message replaces the chart, and xMark and yMark keep their
 * default of 0.0.
 */
package cl.cgs.jackknife.ide.gui;

import cl.cgs.jackknife.ide.models.CuadrantesChart;
import cl.cgs.jackknife.ide.models.CustomChartCreator;
import cl.cgs.jackknife.ide.models.DispersionTableModel;
import cl.cgs.jackknife.ide.models.LabelType;
import cl.cgs.jackknife.ide.models.ShapeType;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.simoca.FailureMode;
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

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.jfree.layout.CenterLayout;

/**
 * Keeps the dataset and both means in fields so callers can read them through getters after
 * construction.
 */
public class FailureModeChartPanel extends JPanel {

    private List<FailureMode> listFailureModes;
    private MesXYDataset dataset;
    private MesXYDataset datasetUnsorted;
    /**
     * Both marks stay 0.0 unless the dataset has series, since only that branch assigns them.
     */
    private double xMark;
    private double yMark;
    private JLabel labelInfoX;
    private JLabel labelInfoY;
    private JLabel labelMeanX;
    private JLabel labelMeanY;
    private JLabel labelSeparator;
    private JPanel panelChart;
    private JPanel panelChartReal;
    private JPanel panelInfo;
    private JPanel panelTable;
    private JScrollPane scrollTable;
    private JSplitPane splitShape;
    private JTable table;

    public FailureModeChartPanel(final Window parent,
            final List<Subsystem> listSubsystems,
            final LabelType labelType,
            final ShapeType shapeType,
            final Date from,
            final Date to,
            final boolean sortData,
            final boolean showFailureModeListDialog,
            final List<FailureMode> listFailureModes,
            final HashMap<Integer, Boolean> map,
            final Workspace ws,
            final boolean logoBackground) {
        // Must run before the statements below, which write into labels, table and panels that
        // initComponents creates.
        initComponents();

        labelInfoX.setText("Ln(n) Promedio:");
        labelInfoY.setText("Ln(mttr) Promedio:");

        this.listFailureModes = listFailureModes;
        final String title = Keys.Grafico_Jack_Knife_Modos_de_Falla;

        // The same creator builds the dataset, the unsorted dataset, the chart and both means.
        final CustomChartCreator dispersionChartCreator = new CustomChartCreator(showFailureModeListDialog, this.listFailureModes, false, ws, logoBackground);
        dataset = dispersionChartCreator.createFailureModeDataset(labelType, listSubsystems, from, to, sortData, map);
        // Read after createFailureModeDataset, keeping the order in which the creator is called.
        datasetUnsorted = dispersionChartCreator.getDataSetUnsorted();
        
        if (!dataset.getSeries().isEmpty()) {
            final MesXYChart chart = dispersionChartCreator.createFailureModePlot(title, dataset, shapeType);
            final MesChartPanel mpanel = new MesChartPanel(parent, chart);
            panelChartReal.add(mpanel);

            // Computed once and stored, so getxMark and getyMark return the same values that the
            // table model receives.
            xMark = dispersionChartCreator.getNumberLnMedia(dataset.getSeries());
            yMark = dispersionChartCreator.getMttrLnMedia(dataset.getSeries());

            // The third argument is fixed to false here, whereas ElementsChartPanel passes its
            // disabledLogn flag in that position.
            table.setModel(new DispersionTableModel(dataset, true, false, xMark, yMark));
            table.addMouseListener(new SelectSerieTableMouseAdapter(chart, dataset));
            final JTableHeader header = table.getTableHeader();
            header.addMouseListener(new SelectionTableHeaderMouseListener(chart, dataset, true, false));

            header.addMouseListener(new ListenerMouseChangeCursorOnHover(header, Cursor.HAND_CURSOR));


            // The labels call the mean methods again on the same series, not the stored marks.
            labelMeanX.setText(RmesNumberFormat.format(2, dispersionChartCreator.getNumberLnMedia(dataset.getSeries())));
            labelMeanY.setText(RmesNumberFormat.format(2, dispersionChartCreator.getMttrLnMedia(dataset.getSeries())));

            MesChartTheme.setBackground(this);
            
            // The helper works on the chart's XYPlot and draws its quadrants once right away,
            // before any mouse input.
            final CuadrantesChart chartHelper = new CuadrantesChart(chart.getChart().getXYPlot());            
            chartHelper.drawCuadrantes();
            
            // The listener is attached to the inner chart panel returned by getChartPanel, and
            // each mouse release there makes the helper draw its quadrants again.
            mpanel.getChartPanel().addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(final MouseEvent me) {
                    chartHelper.drawCuandrantesonRelease();
                }
            });

        } else {
            // Empty branch: no chart, no listeners, and the table keeps its placeholder model.
            final JLabel label = new JLabel(Utilities.getString("Sin_Datos_Suficientes"));
            label.setFont(new Font("Arial", Font.BOLD, 26));
            panelChartReal.add(label);
            final CenterLayout layout = new CenterLayout();
            panelChartReal.setLayout(layout);

        }
    }

    public JPanel getChartPanel() {
        return panelChart;
    }

    /**
     * Returns 0.0 when the dataset had no series.
     */
    public double getxMark() {
        return xMark;
    }

    public double getyMark() {
        return yMark;
    }

    /**
     * Returns the dataset built by the creator even when it has no series, so callers can check
     * its series list themselves.
     */
    public MesXYDataset getDataset() {
        return dataset;
    }

    public JTable getTable() {
        return table;
    }

    private void initComponents() {
        splitShape = new JSplitPane();
        panelChart = new JPanel();
        panelChartReal = new JPanel();
        panelInfo = new JPanel();
        labelInfoX = new JLabel();
        labelMeanX = new JLabel();
        labelSeparator = new JLabel();
        labelInfoY = new JLabel();
        labelMeanY = new JLabel();
        panelTable = new JPanel();
        scrollTable = new JScrollPane();
        table = new JTable();

        setMinimumSize(new Dimension(600, 600));
        setPreferredSize(new Dimension(600, 600));
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // The divider sits 450 pixels from the top, leaving more room for the table than in
        // ElementsChartPanel.
        splitShape.setDividerLocation(450);
        splitShape.setDividerSize(4);
        splitShape.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitShape.setMinimumSize(new Dimension(600, 600));
        splitShape.setPreferredSize(new Dimension(600, 600));

        panelChart.setPreferredSize(new Dimension(500, 500));
        panelChart.setLayout(new BorderLayout());

        // A line-axis BoxLayout holds the chart panel; the empty branch replaces it with
        // CenterLayout to centre the message.
        panelChartReal.setLayout(new BoxLayout(panelChartReal, BoxLayout.LINE_AXIS));
        panelChart.add(panelChartReal, BorderLayout.CENTER);

        panelInfo.setLayout(new FlowLayout(FlowLayout.RIGHT));

        labelInfoX.setText("Ln(n) Promedio:");
        panelInfo.add(labelInfoX);
        panelInfo.add(labelMeanX);

        labelSeparator.setText("    -    ");
        panelInfo.add(labelSeparator);

        labelInfoY.setText("Ln(mttr) Promedio:");
        panelInfo.add(labelInfoY);
        panelInfo.add(labelMeanY);

        panelChart.add(panelInfo, BorderLayout.SOUTH);

        splitShape.setTopComponent(panelChart);

        panelTable.setMinimumSize(new Dimension(600, 22));
        panelTable.setPreferredSize(new Dimension(600, 200));
        panelTable.setLayout(new BoxLayout(panelTable, BoxLayout.LINE_AXIS));

        scrollTable.setPreferredSize(new Dimension(400, 200));

        // Placeholder 4x4 model of nulls, replaced only when the dataset has series.
        table.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        scrollTable.setViewportView(table);

        panelTable.add(scrollTable);

        // In a vertical split, setRightComponent puts the table in the bottom pane.
        splitShape.setRightComponent(panelTable);

        add(splitShape);
    }
}
