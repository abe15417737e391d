/*
 * Shows a chart built from a list of subsystems beside a list of the same subsystems, with buttons
 * to export the view or close the dialog that hosts it. The constructor first builds the Swing
 * tree in initComponents and then fills the chart and list areas. Export captures the centre panel
 * as an image and writes it as a report through the file chooser and the exporter factory. Close
 * disposes the dialog passed to the constructor.
 */
package cl.cgs.datagrid.ide.ide.panel;

import cl.cgs.datagrid.ide.ide.actions.DataGridTuplesGraphCreator;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

public class DataGridTuplesPieChartPanel extends JPanel {

	/**
	 * Static, so all instances share one logger; it is used only to record export failures.
	 */
	private static final transient PluginLogger logger = PluginServices.getLogger(DataGridTuplesPieChartPanel.class);
	
	/**
	 * Dialog that hosts this panel; the Close button disposes it, so it must not be null when
	 * Close is pressed.
	 */
	private JDialog parent;
	
	public DataGridTuplesPieChartPanel(JDialog parent, List<Subsystem> listSubsystems) {
		// Must run first, because it creates panelChart and listSS, which the following lines
		// fill.
		initComponents();

		this.parent = parent;
		
		// The chart is built from the whole subsystem list and goes into panelChart, the centre
		// area of panelCenter.
		JFreeChart jfreechart = DataGridTuplesGraphCreator.createChart(listSubsystems);
		ChartPanel chartPanel = new ChartPanel(jfreechart);
			
		panelChart.add(chartPanel);
		
		
		// Replaces the five-item model set in initComponents; the list's default renderer shows
		// each Subsystem through its toString.
		DefaultListModel listModel = new DefaultListModel();
		for (Subsystem ss : listSubsystems) {
			listModel.addElement(ss);
		}

		listSS.setModel(listModel);
		// With a white selection background on the white panel, a selected entry shows no visible
		// highlight.
		listSS.setSelectionBackground(Color.white);
		
		
	}

	private void export() {	
		
		//crea objeto ExportableImage a partir del display del grafico
		ExportableImageCreator imageCreator = new ExportableImageCreator();
		// The image is captured from panelCenter before any dialog opens, so it holds both the
		// chart and the subsystem list.
		ExportableImage imageExportable = imageCreator.create(this.panelCenter);
		
		try{
			
			//Setear cursor wait
			MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorWait);
			setCursor(MainSystem.cursorWait);
	
			//se especifica filter para almacenar archivos con los formatos aqui incluidos
			int filter = MesExporterSaveFileChooser.HTML + MesExporterSaveFileChooser.EXCEL;
			MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this, filter);
			MesDataFileChooser data = fc.getData();
			
			// A null result skips the export, so only the cursor reset in finally runs and no
			// message is shown.
			if (data != null){
				//creación de reporte para exportar
				ExportableReport eReport = new ExportableReport();
				eReport.setHeader(Utilities.getString("Eventos"));
				eReport.setTitle(Utilities.getString("Eventos"));
							
				eReport.addExportableObject(imageExportable);
	
				//crear instancia de exporter segun tipo de filtro
				IExporter exporter = ExporterFactory.create(data.getFilter(), eReport,data.getFile());
								
				//exportar
				exporter.export(data.getFile());
	
				JOptionPane.showMessageDialog(this, Utilities.getString("Archivo_exportado_exitosamente"), Utilities.getString("Exportacion_exitosa"), JOptionPane.INFORMATION_MESSAGE);								
			}
		}catch (Exception ex){
			logger.error("Error",ex);
			JOptionPane.showMessageDialog(this, Utilities.getString("Error_de_exportacion") + ". " + Utilities.getString("Para_mas_informacion_favor_de_revisar_el_log"), 
					Utilities.getString("Error"), JOptionPane.ERROR_MESSAGE);
		}finally{
			//retorna estado a estado inicial
			this.setCursor(MainSystem.cursorDefault);
			MainSystem.getInstance().getMainForm().setCursor(MainSystem.cursorDefault);
		}
		
		
		
	}
	
	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		// Builds this nesting: panelCenter holds the chart in CENTER and the subsystem list in
		// EAST, and goes into this panel's CENTER, with the button row in PAGE_END.
		panelCenter = new JPanel();
		panelChart = new JPanel();
		panelSS = new JPanel();
		scrollList = new JScrollPane();
		listSS = new JList();
		panelButtons = new JPanel();
		buttonExport = new JButton();
		buttonClose = new JButton();

		setLayout(new BorderLayout());

		panelCenter.setLayout(new BorderLayout());

		panelChart.setLayout(new BoxLayout(panelChart, BoxLayout.LINE_AXIS));
		panelCenter.add(panelChart, BorderLayout.CENTER);

		panelSS.setBackground(new Color(255, 255, 255));
		panelSS.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Lista_de_Equipos")));
		// The preferred width of 150 px keeps the list column narrow, because BorderLayout EAST
		// uses that width and gives the remaining space to the chart.
		panelSS.setPreferredSize(new Dimension(150, 164));
		panelSS.setLayout(new BoxLayout(panelSS, BoxLayout.Y_AXIS));

		// Not seen at run time, because the constructor sets the subsystem model right after this
		// method returns.
		listSS.setModel(new AbstractListModel() {
			String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4",
					"Item 5" };

			public int getSize() {
				return strings.length;
			}

			public Object getElementAt(int i) {
				return strings[i];
			}
		});
		scrollList.setViewportView(listSS);

		panelSS.add(scrollList);

		panelCenter.add(panelSS, BorderLayout.EAST);

		add(panelCenter, BorderLayout.CENTER);

		panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

		buttonExport.setText("Exportar");
		buttonExport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonExportActionPerformed(evt);
			}
		});
		panelButtons.add(buttonExport);

		buttonClose.setText("Cerrar");
		buttonClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonCloseActionPerformed(evt);
			}
		});
		panelButtons.add(buttonClose);

		add(panelButtons, BorderLayout.PAGE_END);
	}

	private void buttonCloseActionPerformed(ActionEvent evt) {
		// Closes the whole hosting dialog, not only this panel.
		parent.dispose();
	}

	private void buttonExportActionPerformed(ActionEvent evt) {
		export();
	}

	/**
	 * Created in initComponents, which the constructor calls before it uses any of them.
	 */
	private JButton buttonClose;
	private JButton buttonExport;
	private JList listSS;
	private JPanel panelButtons;
	private JPanel panelCenter;
	private JPanel panelChart;
	private JPanel panelSS;
	private JScrollPane scrollList;

}
