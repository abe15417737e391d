// Stand-in for the host program's panel of one chart content: its cards, one shown at a time, each a chart and its tables.
package cl.cgs.rmes.utilities.chart.ui;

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

public class UIChartPanel extends JPanel {

    private final IUIChartData data;
    private final List<MesChartPanel> mesChartPanelList = new ArrayList<MesChartPanel>();
    private int selectedCard;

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

    public int getSelectedCard() {
        return selectedCard;
    }

    public List<MesChartPanel> getMesChartPanelList() {
        return mesChartPanelList;
    }
}
