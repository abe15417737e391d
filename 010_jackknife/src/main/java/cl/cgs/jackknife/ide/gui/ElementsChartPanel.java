/*
 * Builds a Swing panel that shows a scatter chart of subsystem elements above a table of the same
 * series, with the averages of the two log values in a strip under the chart. The constructor
 * first creates empty components through initComponents, then asks one ElementsChartCreator for a
 * dataset. Only when that dataset has series does it build the chart, replace the placeholder
 * table model with a DispersionTableModel and attach header and table mouse listeners that are
 * each given the same chart and dataset. When there are no series, a large message label is
 * centred in the chart area and the table keeps its placeholder model.
 */
package cl.cgs.jackknife.ide.gui;

import cl.cgs.jackknife.ide.models.DispersionTableModel;
import cl.cgs.jackknife.ide.models.ElementsChartCreator;
import cl.cgs.jackknife.ide.models.LabelType;
import cl.cgs.jackknife.ide.models.ShapeType;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simoca.FailureMode;
import cl.cgs.rmes.ide.chartThemes.MesChartTheme;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.listener.SelectSerieTableMouseAdapter;
import cl.cgs.rmes.ide.chartThemes.listener.SelectionTableHeaderMouseListener;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.listeners.mouse.ListenerMouseChangeCursorOnHover;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.util.Date;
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
 * Panel to hold an elements chart, its table and its description 
 */
public class ElementsChartPanel extends JPanel {
    
    private Date from;
    private Date to;
    /**
     * The same list reference given to the constructor, handed on unchanged to
     * ElementsChartCreator.
     */
    private List<FailureMode> listFailureModes;
    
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
    
    /**
     * Default constructor
     * 
     * @param parent
     * @param listSubsystems
     * @param labelType
     * @param shapeType
     * @param from
     * @param to
     * @param sortData
     * @param listFailureModes
     */
    public ElementsChartPanel(final Window parent,
            final List<Subsystem> listSubsystems,
            final LabelType labelType,
            final ShapeType shapeType,
            final Date from,
            final Date to,
            final boolean sortData,
            final boolean showFailureModeListDialog,
            final List<FailureMode> listFailureModes,
            final boolean disabledLogn) {
        // Must run first, because every later step writes into panelChartReal, table or the mean
        // labels, and those fields stay null until initComponents creates them.
        initComponents();
        
        this.from = from;
        this.to = to;
        this.listFailureModes = listFailureModes;
        
        final String title = Utilities.getString("Grafico_Jack_Knife_Elementos");
        
        // One creator instance builds the dataset, the chart and both means, so all three come
        // from the same failure-mode settings.
        final ElementsChartCreator dispersionChartCreator = new ElementsChartCreator(showFailureModeListDialog, this.listFailureModes);        
        final MesXYDataset dataset = dispersionChartCreator.createElementsDataset(labelType, listSubsystems, from, to, sortData);
        
        // An empty series list picks the message branch, so no chart, table model or listeners are
        // created in that case.
        if (!dataset.getSeries().isEmpty()) {
            final MesXYChart chart = dispersionChartCreator.createFailureModePlot(title, dataset, shapeType);
            final MesChartPanel mpanel = new MesChartPanel(parent, chart);
            panelChartReal.add(mpanel);
            // The two means are computed from the dataset's series and handed to the table model;
            // the labels below call the same two methods again on the same series.
            table.setModel(new DispersionTableModel(dataset, true, disabledLogn, dispersionChartCreator.getNumberLnMedia(dataset.getSeries()), dispersionChartCreator.getMttrLnMedia(dataset.getSeries())));
            table.addMouseListener(new SelectSerieTableMouseAdapter(chart, dataset));
            final JTableHeader header = table.getTableHeader();
            header.addMouseListener(new SelectionTableHeaderMouseListener(chart, dataset, true, false));
            
            // A third header listener only switches the cursor to a hand while the pointer is over
            // the header.
            header.addMouseListener(new ListenerMouseChangeCursorOnHover(header, Cursor.HAND_CURSOR));
            
            // The mean is formatted with RmesNumberFormat, with 2 passed as the first argument, as
            // is done for the Y mean on the next line.
            labelMeanX.setText(RmesNumberFormat.format(2, dispersionChartCreator.getNumberLnMedia(dataset.getSeries())));
            labelMeanY.setText(RmesNumberFormat.format(2, dispersionChartCreator.getMttrLnMedia(dataset.getSeries())));
            
            // The theme background is applied only on the data branch; the empty branch keeps the
            // default panel background.
            MesChartTheme.setBackground(this);
            
        } else {
            final JLabel label = new JLabel(Utilities.getString("Sin_Datos_Suficientes"));
            label.setFont(new Font("Arial", Font.BOLD, 26));
            panelChartReal.add(label);
            // panelChartReal has no layout set in initComponents, so it starts with the JPanel
            // default; CenterLayout replaces it here so the single label sits in the middle.
            final CenterLayout layout = new CenterLayout();
            panelChartReal.setLayout(layout);
        }
    }    
    
    /**
     * Gets the chart panel
     * @return the chart panel
     */
    public JPanel getChartPanel() {
        return panelChart;
    }
    
    /**
     * Gets the table
     * @return the table
     */
    public JTable getTable() {
        return table;
    }
    
    /**
     * Creates the components and sets their layout programmatically
     */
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

        // Minimum and preferred size are both 600x600, and the BoxLayout holds only the split pane
        // added at the end.
        setMinimumSize(new Dimension(600, 600));
        setPreferredSize(new Dimension(600, 600));
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // In a vertical split this is the distance from the top, so of the preferred 600 pixels
        // the chart gets about 500 and the table the rest.
        splitShape.setDividerLocation(500);
        splitShape.setDividerSize(4);
        splitShape.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitShape.setMinimumSize(new Dimension(600, 600));
        splitShape.setPreferredSize(new Dimension(600, 600));

        panelChart.setMinimumSize(new Dimension(600, 600));
        panelChart.setPreferredSize(new Dimension(600, 600));
        panelChart.setLayout(new BorderLayout());

        // The real chart or the message goes in the centre, and the means strip goes in the south
        // region below it.
        panelChart.add(panelChartReal, BorderLayout.CENTER);

        panelInfo.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // These caption texts are fixed here; the constructor fills only the value labels next to
        // them.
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

        // A minimum height of 22 lets the divider be dragged down until barely a table row shows.
        panelTable.setMinimumSize(new Dimension(600, 22));
        panelTable.setPreferredSize(new Dimension(600, 200));
        panelTable.setLayout(new BoxLayout(panelTable, BoxLayout.LINE_AXIS));

        scrollTable.setPreferredSize(new Dimension(400, 200));

        // A 4x4 model of nulls with generic titles, shown only until the constructor finds data
        // and swaps in a DispersionTableModel.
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

        // For a vertical split, setRightComponent places the table in the bottom pane.
        splitShape.setRightComponent(panelTable);

        add(splitShape);
    }    
    
}
