// Stand-in for the host program's panel of one chart content: its cards, one shown at a time, each a chart and its tables.
package cl.cgs.rmes.utilities.chart.ui;

import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.IReportable;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.utilities.chart.interfaces.IUIChartData;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class UIChartPanel extends JPanel implements IReportable {

    private final IUIChartData data;
    private final List<MesChartPanel> mesChartPanelList = new ArrayList<MesChartPanel>();
    private int selectedCard;

    /** logoBg: the host draws its logo behind the charts; the splitter keeps the host's chart and table split alike across panels; this stand-in has neither. */
    public UIChartPanel(Window parent, IUIChartData data, boolean logoBg, UIChartSplitterController controller) {
        this(parent, data);
    }

    public UIChartPanel(Window parent, IUIChartData data) {
        super(new BorderLayout());
        this.data = data;
        final CardLayout layout = new CardLayout();
        final JPanel cards = new JPanel(layout);
        JPanel switcher = new JPanel(new FlowLayout(FlowLayout.LEFT));
        ButtonGroup group = new ButtonGroup();
        for (int i = 0; i < data.getCardsCount(); i++) {
            JPanel card = new JPanel(new BorderLayout());
            MesChartPanel chartPanel = new MesChartPanel(parent, data.getMesChartAt(i));
            if (data.getChartMouseListenerAt(i) != null) {
                chartPanel.getChartPanel().addChartMouseListener(data.getChartMouseListenerAt(i));
            }
            mesChartPanelList.add(chartPanel);
            card.add(chartPanel, BorderLayout.CENTER);
            List<JTable> tables = data.getTableListAt(i);
            if (tables != null && !tables.isEmpty()) {
                JPanel east = new JPanel();
                east.setLayout(new BoxLayout(east, BoxLayout.Y_AXIS));
                for (int t = 0; t < tables.size(); t++) {
                    JScrollPane scroll = new JScrollPane(tables.get(t));
                    scroll.setBorder(BorderFactory.createTitledBorder(data.getTableNameAt(i, t)));
                    east.add(scroll);
                }
                card.add(east, BorderLayout.EAST);
            }
            final String name = String.valueOf(i);
            cards.add(card, name);
            final int index = i;
            JRadioButton radio = new JRadioButton(data.getCardsNameAt(i), i == data.getDefaultSelectedCard());
            radio.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    selectedCard = index;
                    layout.show(cards, name);
                }
            });
            group.add(radio);
            switcher.add(radio);
        }
        selectedCard = data.getDefaultSelectedCard();
        layout.show(cards, String.valueOf(selectedCard));
        add(switcher, BorderLayout.NORTH);
        add(cards, BorderLayout.CENTER);
    }

    public IUIChartData getData() {
        return data;
    }

    public List<MesChartPanel> getMesChartPanelList() {
        return mesChartPanelList;
    }

    /** The shown card: its chart image and its tables. */
    @Override
    public ExportableReport getExportableReport() {
        ExportableReport report = new ExportableReport();
        report.setHeader(data.getReportHeader());
        report.setTitle(data.getReportTitle());
        report.setSubtitle(data.getReportSubtitle());
        report.setFrom(data.getReportFrom());
        report.setTo(data.getReportTo());
        report.addExportableObject(ExportableImageCreator.create(mesChartPanelList.get(selectedCard).getChartPanel()));
        List<JTable> tables = data.getTableListAt(selectedCard);
        for (int t = 0; tables != null && t < tables.size(); t++) {
            report.addExportableObject(table(data.getTableNameAt(selectedCard, t), tables.get(t).getModel()));
        }
        return report;
    }

    private static ExportableTable table(String name, TableModel model) {
        ExportableTable table = new ExportableTable(name);
        StringCellManager header = new StringCellManager();
        header.getFormatter().setHeader(true);
        StringCellManager text = new StringCellManager();
        ExportableRow head = new ExportableRow("Header");
        for (int c = 0; c < model.getColumnCount(); c++) {
            head.addExportableCell(new ExportableDataCell(model.getColumnName(c), header));
        }
        table.addExportableRow(head);
        for (int r = 0; r < model.getRowCount(); r++) {
            ExportableRow row = new ExportableRow("");
            for (int c = 0; c < model.getColumnCount(); c++) {
                row.addExportableCell(new ExportableDataCell(model.getValueAt(r, c), text));
            }
            table.addExportableRow(row);
        }
        return table;
    }
}
