/*
 * Modal Swing dialog that imports indicator values from a sheet file into the selected workspace
 * and exports equipment blocks to a sheet file. The constructor builds the widgets, then swaps
 * their placeholder texts for localized ones, then wires the indicator check boxes and the export
 * table, and later steps depend on earlier ones. On the import tab the user picks a file;
 * importFile reads it, rejects it when a block appears twice, lets SheetImporterInfoDialog
 * confirm, and imports only the ticked indicators. On the export tab the chosen root node and
 * radio choice decide which Equipment nodes fill exportEqList, a list shared by the table model
 * and exportFile.
 */
package cl.cgs.sheetloader.ide.dialog;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.propagationRf.IMesNodeVisitor;
import cl.cgs.rmes.main.ExtensionFilter;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseAction;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.sheetloader.main.exporter.ExportDetailsTableRenderer;
import cl.cgs.sheetloader.main.exporter.ExportEquipmentsTableModel;
import cl.cgs.sheetloader.main.exporter.SheetExporter;
import cl.cgs.sheetloader.main.exporter.SheetExporterException;
import cl.cgs.sheetloader.main.importer.AllImportFileFilter;
import cl.cgs.sheetloader.main.importer.ImportedSheet;
import cl.cgs.sheetloader.main.importer.SheetImporter;
import cl.cgs.sheetloader.main.importer.SheetImporterData;
import cl.cgs.sheetloader.main.importer.SheetReader;
import cl.cgs.sheetloader.main.indicator.IImportIndicator;
import cl.cgs.sheetloader.main.indicator.ImportIndicatorFactory;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class SheetLoaderDialog extends JDialog {

	/**
	 * Extension strings double as the keys of the file chooser filters;
	 * buttonFileExportActionPerformed reads the extension back from the chosen filter to build the
	 * output file.
	 */
	public static final String extensionCSV = "csv"; //$NON-NLS-1$
	/**
	 * Descriptions are looked up once, when the class is initialized, so both choosers show the
	 * texts resolved at that moment.
	 */
	private static final String descriptionCSV = Utilities.getString("Archivos_separados_por_comas"); //$NON-NLS-1$
	public static final String extensionXLS = "xls"; //$NON-NLS-1$
	private static final String descriptionXLS = Utilities.getString("Archivo_Excel_2003"); //$NON-NLS-1$
	public static final String extensionXML = "xml"; //$NON-NLS-1$
	private static final String descriptionXML = Utilities.getString("Archivo_XML"); //$NON-NLS-1$
	
	/**
	 * Workspace selected in the plugin context at construction; importFile builds and applies its
	 * data against it, and initValues and buttonExportSelectRootActionPerformed take the initial
	 * and the selectable export roots from it.
	 */
	private Workspace ws;
	
	/**
	 * Ten indicator check boxes in a fixed order; getImportFields turns the array position of each
	 * ticked box into an indicator, so moving an entry changes which indicator that box imports.
	 * chboxAll is deliberately not part of it.
	 */
	private JCheckBox[] fieldArray;
	
	/**
	 * Node whose equipment is exported; starts as the workspace form's draw panel node and is
	 * replaced by the choice made in SelectConfigurationDialog.
	 */
	private Subsystem exportRoot;
	/**
	 * Model behind tableExportEquipments; created once in initValues and handed a new list on
	 * every rebuild.
	 */
	private ExportEquipmentsTableModel exportEquipmentsModel;
	/**
	 * Equipment to export, rebuilt by updateExportComponents; exportFile sends exactly this list,
	 * so the rows in the table are what gets written.
	 */
	private List<Equipment> exportEqList;
	
	/**
	 * initComponents must run first because the other two init methods dereference widget fields
	 * that are null until it has run; initValues goes last since updateExportComponents needs the
	 * radio buttons and the model it creates.
	 */
	public SheetLoaderDialog(PluginContext context) throws PluginContextException {
		super(context.getMainForm(), Utilities.getString("Sheet_Loader"), Dialog.ModalityType.APPLICATION_MODAL); //$NON-NLS-1$
		ws = context.getSelectedWorkspace();
		
		initComponents();
		initI18NResources();
		initValues();
		
		// Hooks this dialog to ListenerDialogCloseAction so its close key applies here, next to
		// the Cerrar button and the window's own close.
		ListenerDialogCloseAction dialogCloseActionListener = new ListenerDialogCloseAction(this);
		dialogCloseActionListener.registerCloseKey();
	}
	
	/**
	 * Overwrites the placeholder texts set by initComponents. Tab indexes 0 and 1 assume the
	 * import tab was added before the export tab, and the border casts hold because initComponents
	 * created those borders with createTitledBorder.
	 */
	private void initI18NResources(){
		tabs.setTitleAt(0,Utilities.getString("Importacion")); //$NON-NLS-1$
		
		buttonImport.setText(Utilities.getString("Importar")); //$NON-NLS-1$
		labelImportFrom.setText(Utilities.getString("Importar_desde")); //$NON-NLS-1$
		
		chboxAll.setText(Keys.Todos);
		chboxCIP.setText(Keys.Costo_Intervencion_Promedio);
		chboxCapacidadProductiva.setText(Keys.Capacidad_Productiva);
		chboxCapex.setText(Keys.Capex);
		chboxIndiceEscalamiento.setText(Utilities.getString("Indice_Escalamiento")); //$NON-NLS-1$
		// These three acronyms are set as literals instead of being looked up, so they read the
		// same in every language.
		chboxMtbf.setText("MTBF"); //$NON-NLS-1$
		chboxMtti.setText("MTTI"); //$NON-NLS-1$
		chboxMttr.setText("MTTR"); //$NON-NLS-1$
		chboxOpexFixed.setText(Keys.Opex_Fijo);
		chboxOpexVariable.setText(Keys.Opex_Variable);
		chboxTO.setText(Keys.Tiempo_de_Operacion);
		
		labelImportInfo.setText(Utilities.getString("Al_encontrar_un_bloque_par_en_la_planta_se_actualizaran_sus_indicadores_de_lo_contrario_se_creara_a_nivel_de_planta")); //$NON-NLS-1$
		((TitledBorder)panelImportNorth.getBorder()).setTitle(Utilities.getString("Importar")); //$NON-NLS-1$
		((TitledBorder)panelImportIndicators.getBorder()).setTitle(Utilities.getString("Indicadores_a_importar")); //$NON-NLS-1$
		
		labelExportTo.setText(Utilities.getString("Exportar_a")); //$NON-NLS-1$
		buttonExport.setText(Utilities.getString("Exportar")); //$NON-NLS-1$
		
		tabs.setTitleAt(1,Utilities.getString("Exportacion")); //$NON-NLS-1$
		labelExportRootKey.setText(Utilities.getString("Configuracion")); //$NON-NLS-1$
		radioExportDirectChildren.setText(Utilities.getString("Solo_bloques_directos")); //$NON-NLS-1$
		radioExportAllChildren.setText(Utilities.getString("Todos_los_bloques_descendientes")); //$NON-NLS-1$
		labelExportEqCountKey.setText(Utilities.getString("Nro_bloques_a_exportar")); //$NON-NLS-1$
		((TitledBorder)panelExportFile.getBorder()).setTitle(Utilities.getString("Exportar")); //$NON-NLS-1$
		((TitledBorder)panelExportEquipments.getBorder()).setTitle(Utilities.getString("Bloques_a_exportar")); //$NON-NLS-1$
		
		buttonClose.setText(Utilities.getString("Cerrar")); //$NON-NLS-1$
	}
	
	/**
	 * Links widgets to data: builds the index array, picks the initial export root, groups the
	 * radio buttons, installs the table model and finally runs the first export list build.
	 */
	private void initValues(){
		//la posicion en el arreglo es el indice usado en ImportIndicatorFactory.create
		fieldArray = new JCheckBox[10];
		// Example: with only MTBF and Capex ticked, getImportFields calls
		// ImportIndicatorFactory.create(0) and create(5).
		fieldArray[0] = chboxMtbf;
		fieldArray[1] = chboxMttr;
		fieldArray[2] = chboxMtti;
		fieldArray[3] = chboxTO;
		fieldArray[4] = chboxCIP;
		fieldArray[5] = chboxCapex;
		fieldArray[6] = chboxOpexFixed;
		fieldArray[7] = chboxOpexVariable;
		fieldArray[8] = chboxIndiceEscalamiento;
		fieldArray[9] = chboxCapacidadProductiva;
		
		// exportRoot must be set before updateExportComponents runs, since that method reads its
		// name and its children.
		exportRoot = ws.getForm().getDrawPanelNode();
		labelExportRootValue.setText(exportRoot.getName());
		
		// Only a starting value: updateExportComponents swaps it for a new list, but it has to be
		// non-null because that method calls clear() on it first.
		exportEqList = new ArrayList<Equipment>(2);
		
		// The group makes the two radio buttons exclusive; initComponents preselects the
		// direct-children button, so the first build lists only direct children.
		ButtonGroup expGroup = new ButtonGroup();
		expGroup.add(radioExportDirectChildren);
		expGroup.add(radioExportAllChildren);
		
		// Replaces the 4x4 placeholder DefaultTableModel installed by initComponents.
		exportEquipmentsModel = new ExportEquipmentsTableModel();
		tableExportEquipments.setModel(exportEquipmentsModel);
		tableExportEquipments.setDefaultRenderer(Object.class, new ExportDetailsTableRenderer());
		// With auto-resize off the columns keep their own widths and the scroll pane scrolls
		// horizontally instead of squeezing them.
		tableExportEquipments.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		TableUtilities.setDefaultActions(tableExportEquipments);
		
		updateExportComponents();
	}

	/**
	 * Fixes the size at 800x600 over whatever pack chose and centers the dialog on screen; being
	 * APPLICATION_MODAL, setVisible(true) blocks until the dialog closes.
	 */
	public void showMe(){
		setSize(800, 600);
		setLocationRelativeTo(null);
		setVisible(true);
	}
	
	/**
	 * Rebuilds exportEqList from the current exportRoot and radio choice, then refreshes the root
	 * label, the count label and the table. Runs at init, on either radio button and after a new
	 * root is chosen.
	 */
	private void updateExportComponents(){
		labelExportRootValue.setText(exportRoot.getName());
		
		exportEqList.clear();
		// The model is handed this new list below; the visitor adds to the field, which by then
		// already refers to the new list.
		exportEqList= new ArrayList<Equipment>();
		// All-descendants mode keeps every visited node that reports isEquipment. Example: a root
		// holding equipment E2 and a subsystem S that holds equipment E1 yields E1 and E2 here,
		// while the direct-children branch yields only E2.
		if(includeAllDescendantsOnExport()){
			exportRoot.preOrden(new IMesNodeVisitor<Subsystem>() {
				@Override
				public void visit(Subsystem ss) {
					if(ss.isEquipment()){
						// The cast is guarded by isEquipment on the line above.
						exportEqList.add((Equipment)ss);
					}
				}
			});
		} else {
			List<Subsystem> childs = exportRoot.getSubsystems();
			for(Subsystem child:childs){
				if(child.isEquipment()){
					exportEqList.add((Equipment)child);
				}
			}
		}
		// The count label is set from the list just built, so it always matches the rows handed to
		// the model.
		labelExportEqCountValue.setText(Integer.toString( exportEqList.size() ));
		exportEquipmentsModel.setEqList(exportEqList);
		// Without this event the JTable would keep showing rows from the previous list after the
		// swap.
		exportEquipmentsModel.fireTableDataChanged();
	}

	private boolean includeAllDescendantsOnExport(){
		return radioExportAllChildren.isSelected();
	}
	
	/**
	 * Writes exportEqList to the path shown in textExportFile; an empty list only produces a
	 * warning and writes nothing.
	 */
	private void exportFile(){
		try {
			File file = new File(textExportFile.getText());
			
			if(!exportEqList.isEmpty()){
				// The wait cursor is set only when there is something to export, but the finally
				// block resets it on every path.
				MainSystem.getInstance().waitCursorMode();
				setCursor(MainSystem.cursorWait);
				
				SheetExporter se = new SheetExporter(file, exportEqList);
				se.export();
				
				Utilities.showInfo(this, Keys.Datos_exportados_correctamente);
			} else {
				Utilities.showWarn(this, Utilities.getString("No_existen_bloques_a_exportar")); //$NON-NLS-1$
				return;
			}
			
		} catch(SheetExporterException ex) {
			// Exporter failures carry their own localized message and are shown as a warning; any
			// other exception gets the full exception dialog.
			Utilities.showWarn(this, ex.getI18nMsg());
			return;
		} catch (Exception ex) {
			Utilities.showException(this, ex);
			return;
		} finally {
			// Runs on every exit, including the early returns above, so neither the dialog nor the
			// main system stays in wait cursor.
			setCursor(MainSystem.cursorDefault);
			MainSystem.getInstance().defaultCursorMode();
		}
	}

	/**
	 * Import flow: read the file into sheets, stop if any block repeats, build import data, let
	 * the user confirm in SheetImporterInfoDialog, then apply only the ticked indicators to the
	 * workspace.
	 */
	private void importFile(){
		try {
			File file = new File(textImportFile.getText());
			
			// textImportFile is filled only by the file chooser, so an empty path or a file
			// deleted since choosing ends in the Fichero_invalido warning.
			if(file.exists()){
				MainSystem.getInstance().waitCursorMode();
				setCursor(MainSystem.cursorWait);
				
				SheetReader reader = new SheetReader(file);
				List<ImportedSheet> isList = reader.read();
				
				SheetImporter importer = SheetImporter.getInstance();
				// findDuplicate returns the nicks of blocks that appear more than once; any entry
				// blocks the whole import.
				List<String> duplicate = importer.findDuplicate(isList);
				
				if(duplicate.isEmpty()){
					// The ticked indicators are read once here and the same list goes to the
					// preview and to importData, so the confirmed set is the imported set.
					List<IImportIndicator> indicators = getImportFields();
					SheetImporterData data = importer.createData(isList,ws);
					SheetImporterInfoDialog dialog = new SheetImporterInfoDialog(this, data, indicators);
					// isOk is read right after showMe, so this depends on showMe returning only
					// once the info dialog is closed; on cancel nothing is imported and no message
					// is shown.
					dialog.showMe();
					if(dialog.isOk()){
						importer.importData(ws,data,indicators);
						Utilities.showInfo(this, Keys.Datos_importados_correctamente);
					}
				} else {
					//hay informacion repetida
					StringBuilder sb = new StringBuilder();
					sb.append(Utilities.getString("Existe_informacion_duplicada_para_un_mismo_bloque_dentro_del_fichero_Corrigalo_si_desea_realizar_la_importacion")); //$NON-NLS-1$
					sb.append("\n"); //$NON-NLS-1$
					sb.append(Utilities.getString("Bloques")); //$NON-NLS-1$
					sb.append(" :"); //$NON-NLS-1$
					sb.append("\n"); //$NON-NLS-1$
					for(final String nick:duplicate){
						sb.append(nick);
						sb.append("\n"); //$NON-NLS-1$
					}
					Utilities.showWarn(this, sb.toString());
				}
			} else {
				Utilities.showWarn(this, Keys.Fichero_invalido);
			}
			
		} catch (Exception ex) {
			Utilities.showException(this, ex);
			return;
		} finally {
			setCursor(MainSystem.cursorDefault);
			MainSystem.getInstance().defaultCursorMode();
		}
	}

	/**
	 * Walks fieldArray in order and creates an indicator for each ticked box; with no box ticked
	 * it returns an empty list, which importFile still passes on.
	 */
	private List<IImportIndicator> getImportFields(){
		List<IImportIndicator> indicators = new ArrayList<IImportIndicator>();
		int n = fieldArray.length;
		for(int i=0;i<n;i++){
			if(fieldArray[i].isSelected()){
				indicators.add(ImportIndicatorFactory.create(i));
			}
		}
		return indicators;
	}
	
    /**
     * Builds the whole widget tree. Texts in angle brackets and other Spanish literals are
     * placeholders replaced by initI18NResources; pack at the end sizes the dialog, and showMe
     * later overrides that size.
     */
    private void initComponents() {
        tabs = new JTabbedPane();
        tabImport = new JPanel();
        panelImportNorth = new JPanel();
        panelImportInfo = new JPanel();
        labelImportInfo = new JLabel();
        panelImportFile = new JPanel();
        labelImportFrom = new JLabel();
        textImportFile = new JTextField();
        spacer03 = new JLabel();
        buttonFileImport = new JButton();
        spacer04 = new JLabel();
        buttonImport = new JButton();
        panelImportIndicators = new JPanel();
        chboxMtbf = new JCheckBox();
        chboxMttr = new JCheckBox();
        chboxMtti = new JCheckBox();
        chboxTO = new JCheckBox();
        chboxCIP = new JCheckBox();
        chboxCapex = new JCheckBox();
        chboxOpexFixed = new JCheckBox();
        chboxOpexVariable = new JCheckBox();
        chboxIndiceEscalamiento = new JCheckBox();
        chboxCapacidadProductiva = new JCheckBox();
        jSeparator1 = new JSeparator();
        chboxAll = new JCheckBox();
        tabExport = new JPanel();
        panelExportFile = new JPanel();
        labelExportTo = new JLabel();
        textExportFile = new JTextField();
        spacer00 = new JLabel();
        buttonFileExport = new JButton();
        spacer01 = new JLabel();
        buttonExport = new JButton();
        panelExportEquipments = new JPanel();
        panelExportRoot = new JPanel();
        labelExportRootKey = new JLabel();
        labelExportRootValue = new JLabel();
        buttonExportSelectRoot = new JButton();
        panelExportRadioDirectChildren = new JPanel();
        radioExportDirectChildren = new JRadioButton();
        panelExportRadioAllChildren = new JPanel();
        radioExportAllChildren = new JRadioButton();
        scrollExportEquipments = new JScrollPane();
        tableExportEquipments = new JTable();
        panelExportEqCount = new JPanel();
        labelExportEqCountKey = new JLabel();
        labelExportEqCountValue = new JLabel();
        panelButtons = new JPanel();
        buttonClose = new JButton();

        // Closing the window disposes the dialog, the same as buttonCloseActionPerformed does.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Utilities.getString("Sheet_Loader")); //$NON-NLS-1$
        setMinimumSize(new Dimension(100, 100));

        // These sizes feed pack in initComponents; showMe's fixed 800x600 takes over when the
        // dialog is shown.
        tabs.setMinimumSize(new Dimension(700, 650));
        tabs.setPreferredSize(new Dimension(700, 650));

        tabImport.setPreferredSize(new Dimension(700, 500));
        tabImport.setLayout(new BorderLayout());

        // Must stay a titled border because initI18NResources casts it to TitledBorder to set the
        // localized title.
        panelImportNorth.setBorder(BorderFactory.createTitledBorder("<Importar>")); //$NON-NLS-1$
        panelImportNorth.setLayout(new BoxLayout(panelImportNorth, BoxLayout.Y_AXIS));

        panelImportInfo.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelImportInfo.setText("<Al encontrar un bloque par en la planta se actualizaran sus indicadores, de lo contrario, se creara a nivel de planta>"); //$NON-NLS-1$
        panelImportInfo.add(labelImportInfo);

        panelImportNorth.add(panelImportInfo);

        panelImportFile.setMaximumSize(new Dimension(32767, 80));
        panelImportFile.setPreferredSize(new Dimension(493, 70));
        panelImportFile.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelImportFrom.setText("<Importar desde>"); //$NON-NLS-1$
        labelImportFrom.setMaximumSize(new Dimension(100, 16));
        labelImportFrom.setMinimumSize(new Dimension(100, 16));
        labelImportFrom.setPreferredSize(new Dimension(100, 16));
        panelImportFile.add(labelImportFrom);

        textImportFile.setColumns(50);
        // Not editable, so the import path can only come from the file chooser.
        textImportFile.setEditable(false);
        panelImportFile.add(textImportFile);

        spacer03.setText(" ");
        panelImportFile.add(spacer03);

        // Fixed 26x26 button with no text; it opens the import file chooser.
        buttonFileImport.setMaximumSize(new Dimension(26, 26));
        buttonFileImport.setMinimumSize(new Dimension(26, 26));
        buttonFileImport.setPreferredSize(new Dimension(26, 26));
        buttonFileImport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonFileImportActionPerformed(evt);
            }
        });
        panelImportFile.add(buttonFileImport);

        spacer04.setText(" ");
        panelImportFile.add(spacer04);

        buttonImport.setText("Importar"); //$NON-NLS-1$
        buttonImport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonImportActionPerformed(evt);
            }
        });
        panelImportFile.add(buttonImport);

        panelImportNorth.add(panelImportFile);

        tabImport.add(panelImportNorth, BorderLayout.NORTH);

        panelImportIndicators.setBorder(BorderFactory.createTitledBorder("<Indicadores_a_importar>")); //$NON-NLS-1$
        panelImportIndicators.setMaximumSize(new Dimension(32779, 2000));
        panelImportIndicators.setMinimumSize(new Dimension(10, 10));
        panelImportIndicators.setPreferredSize(new Dimension(700, 300));
        panelImportIndicators.setLayout(new BoxLayout(panelImportIndicators, BoxLayout.Y_AXIS));

        // Every indicator starts ticked, matching chboxAll starting ticked below.
        chboxMtbf.setSelected(true);
        chboxMtbf.setText("MTBF"); //$NON-NLS-1$
        panelImportIndicators.add(chboxMtbf);

        chboxMttr.setSelected(true);
        chboxMttr.setText("MTTR"); //$NON-NLS-1$
        panelImportIndicators.add(chboxMttr);

        chboxMtti.setSelected(true);
        chboxMtti.setText("MTTI"); //$NON-NLS-1$
        panelImportIndicators.add(chboxMtti);

        chboxTO.setSelected(true);
        chboxTO.setText("Tiempo de Operacion (TO)"); //$NON-NLS-1$
        panelImportIndicators.add(chboxTO);

        chboxCIP.setSelected(true);
        chboxCIP.setText("Costo de intervencion promedio"); //$NON-NLS-1$
        panelImportIndicators.add(chboxCIP);

        chboxCapex.setSelected(true);
        chboxCapex.setText("Capex"); //$NON-NLS-1$
        panelImportIndicators.add(chboxCapex);

        chboxOpexFixed.setSelected(true);
        chboxOpexFixed.setText("Opex fijo"); //$NON-NLS-1$
        panelImportIndicators.add(chboxOpexFixed);

        chboxOpexVariable.setSelected(true);
        chboxOpexVariable.setText("Opex variable"); //$NON-NLS-1$
        panelImportIndicators.add(chboxOpexVariable);

        chboxIndiceEscalamiento.setSelected(true);
        chboxIndiceEscalamiento.setText("Indice escalamiento"); //$NON-NLS-1$
        panelImportIndicators.add(chboxIndiceEscalamiento);

        chboxCapacidadProductiva.setSelected(true);
        chboxCapacidadProductiva.setText("Capacidad productiva"); //$NON-NLS-1$
        panelImportIndicators.add(chboxCapacidadProductiva);

        jSeparator1.setMaximumSize(new Dimension(32767, 2));
        panelImportIndicators.add(jSeparator1);

        // chboxAll is not an indicator itself; its listener copies its state to the ten indicator
        // boxes.
        chboxAll.setSelected(true);
        chboxAll.setText("Todos"); //$NON-NLS-1$
        chboxAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chboxAllActionPerformed(evt);
            }
        });
        panelImportIndicators.add(chboxAll);

        tabImport.add(panelImportIndicators, BorderLayout.CENTER);

        // Added first, so it is tab index 0 in initI18NResources.
        tabs.addTab("Importaci\u00f3n", tabImport); //$NON-NLS-1$

        tabExport.setPreferredSize(new Dimension(700, 500));
        tabExport.setLayout(new BoxLayout(tabExport, BoxLayout.Y_AXIS));

        panelExportFile.setBorder(BorderFactory.createTitledBorder("<Exportar>")); //$NON-NLS-1$
        panelExportFile.setMaximumSize(new Dimension(2000, 80));
        panelExportFile.setMinimumSize(new Dimension(10, 10));
        panelExportFile.setPreferredSize(new Dimension(590, 70));
        panelExportFile.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelExportTo.setText("Exportar a"); //$NON-NLS-1$
        labelExportTo.setMaximumSize(new Dimension(100, 16));
        labelExportTo.setMinimumSize(new Dimension(100, 16));
        labelExportTo.setPreferredSize(new Dimension(100, 16));
        panelExportFile.add(labelExportTo);

        textExportFile.setColumns(50);
        // Not editable, so the export path can only come from buttonFileExportActionPerformed.
        textExportFile.setEditable(false);
        panelExportFile.add(textExportFile);

        spacer00.setText(" ");
        panelExportFile.add(spacer00);

        buttonFileExport.setMinimumSize(new Dimension(26, 26));
        buttonFileExport.setPreferredSize(new Dimension(26, 26));
        buttonFileExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonFileExportActionPerformed(evt);
            }
        });
        panelExportFile.add(buttonFileExport);

        spacer01.setText(" ");
        panelExportFile.add(spacer01);

        buttonExport.setText("Exportar"); //$NON-NLS-1$
        buttonExport.setActionCommand("");
        buttonExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelExportFile.add(buttonExport);

        tabExport.add(panelExportFile);

        panelExportEquipments.setBorder(BorderFactory.createTitledBorder("<Bloques existentes>")); //$NON-NLS-1$
        panelExportEquipments.setPreferredSize(new Dimension(2012, 100));
        panelExportEquipments.setLayout(new BoxLayout(panelExportEquipments, BoxLayout.Y_AXIS));

        panelExportRoot.setMaximumSize(new Dimension(2000, 50));
        panelExportRoot.setMinimumSize(new Dimension(567, 20));
        panelExportRoot.setPreferredSize(new Dimension(590, 30));
        panelExportRoot.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelExportRootKey.setText("<Configuracion>"); //$NON-NLS-1$
        labelExportRootKey.setMaximumSize(new Dimension(160, 16));
        labelExportRootKey.setMinimumSize(new Dimension(160, 16));
        labelExportRootKey.setPreferredSize(new Dimension(160, 16));
        panelExportRoot.add(labelExportRootKey);

        // Style 1 is Font.BOLD, which sets the root name apart from its label.
        labelExportRootValue.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        labelExportRootValue.setText("<ssSelected>"); //$NON-NLS-1$
        labelExportRootValue.setMaximumSize(new Dimension(300, 14));
        labelExportRootValue.setMinimumSize(new Dimension(300, 14));
        labelExportRootValue.setPreferredSize(new Dimension(300, 14));
        panelExportRoot.add(labelExportRootValue);

        buttonExportSelectRoot.setText("Seleccionar"); //$NON-NLS-1$
        buttonExportSelectRoot.setActionCommand("");
        buttonExportSelectRoot.setMaximumSize(new Dimension(87, 20));
        buttonExportSelectRoot.setMinimumSize(new Dimension(87, 20));
        buttonExportSelectRoot.setPreferredSize(new Dimension(87, 20));
        buttonExportSelectRoot.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonExportSelectRootActionPerformed(evt);
            }
        });
        panelExportRoot.add(buttonExportSelectRoot);

        panelExportEquipments.add(panelExportRoot);

        panelExportRadioDirectChildren.setMaximumSize(new Dimension(2000, 50));
        panelExportRadioDirectChildren.setPreferredSize(new Dimension(590, 30));
        panelExportRadioDirectChildren.setLayout(new FlowLayout(FlowLayout.LEFT));

        // This preselection makes direct-children the initial export mode.
        radioExportDirectChildren.setSelected(true);
        radioExportDirectChildren.setText("<Solo bloques directos>"); //$NON-NLS-1$
        radioExportDirectChildren.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioExportDirectChildrenActionPerformed(evt);
            }
        });
        panelExportRadioDirectChildren.add(radioExportDirectChildren);

        panelExportEquipments.add(panelExportRadioDirectChildren);

        panelExportRadioAllChildren.setMaximumSize(new Dimension(2000, 50));
        panelExportRadioAllChildren.setPreferredSize(new Dimension(590, 30));
        panelExportRadioAllChildren.setLayout(new FlowLayout(FlowLayout.LEFT));

        radioExportAllChildren.setText("<Todos los bloques descendientes>"); //$NON-NLS-1$
        radioExportAllChildren.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioExportAllChildrenActionPerformed(evt);
            }
        });
        panelExportRadioAllChildren.add(radioExportAllChildren);

        panelExportEquipments.add(panelExportRadioAllChildren);

        scrollExportEquipments.setBorder(null);
        scrollExportEquipments.setPreferredSize(new Dimension(462, 300));

        // Placeholder model, replaced in initValues by ExportEquipmentsTableModel before the
        // dialog is shown.
        tableExportEquipments.setModel(new DefaultTableModel(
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
        tableExportEquipments.setMaximumSize(new Dimension(2147483647, 2000));
        scrollExportEquipments.setViewportView(tableExportEquipments);

        panelExportEquipments.add(scrollExportEquipments);

        panelExportEqCount.setMaximumSize(new Dimension(32767, 40));
        panelExportEqCount.setPreferredSize(new Dimension(232, 30));
        panelExportEqCount.setLayout(new FlowLayout(FlowLayout.RIGHT));

        labelExportEqCountKey.setText("<Nro_bloques_a_exportar>"); //$NON-NLS-1$
        labelExportEqCountKey.setMaximumSize(new Dimension(160, 16));
        labelExportEqCountKey.setMinimumSize(new Dimension(160, 16));
        labelExportEqCountKey.setPreferredSize(new Dimension(160, 16));
        panelExportEqCount.add(labelExportEqCountKey);

        labelExportEqCountValue.setText("<eqCount>"); //$NON-NLS-1$
        labelExportEqCountValue.setMaximumSize(new Dimension(100, 14));
        labelExportEqCountValue.setMinimumSize(new Dimension(100, 14));
        labelExportEqCountValue.setPreferredSize(new Dimension(100, 14));
        panelExportEqCount.add(labelExportEqCountValue);

        panelExportEquipments.add(panelExportEqCount);

        tabExport.add(panelExportEquipments);

        // Added second, so it is tab index 1 in initI18NResources.
        tabs.addTab("Exportaci\u00f3n", tabExport); //$NON-NLS-1$

        // Tabs fill the center of the content pane and the Cerrar button row sits at the bottom.
        getContentPane().add(tabs, BorderLayout.CENTER);
        // The accessible name stays this fixed literal; initI18NResources changes only the tab
        // titles.
        tabs.getAccessibleContext().setAccessibleName("Importacion");

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonClose.setText("Cerrar"); //$NON-NLS-1$
        buttonClose.setMaximumSize(new Dimension(88, 25));
        buttonClose.setMinimumSize(new Dimension(88, 25));
        buttonClose.setPreferredSize(new Dimension(88, 25));
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }

    /**
     * Releases the dialog, which also ends the modal block in showMe.
     */
    private void buttonCloseActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void buttonFileImportActionPerformed(ActionEvent evt) {
    	// Starts in the folder remembered in Configuration; XML, CSV and XLS filters plus
    	// AllImportFileFilter are added, and the chooser's default accept-all filter stays
    	// available.
    	JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
		fc.addChoosableFileFilter(new ExtensionFilter(extensionXML,descriptionXML));
		fc.addChoosableFileFilter(new ExtensionFilter(extensionCSV,descriptionCSV));
		fc.addChoosableFileFilter(new ExtensionFilter(extensionXLS,descriptionXLS));
		fc.addChoosableFileFilter(new AllImportFileFilter());
		
		if(fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION ){
			File file = fc.getSelectedFile();
			textImportFile.setText(file.getAbsolutePath());
			// The chosen file's folder is saved as the last folder, which the export chooser also
			// starts from.
			Configuration.getInstance().setLastFolder(file.getParentFile().getAbsolutePath());
		}
    }

    private void buttonImportActionPerformed(ActionEvent evt) {
    	importFile();
    }

    private void buttonExportActionPerformed(ActionEvent evt) {
    	exportFile();
    }

    private void buttonFileExportActionPerformed(ActionEvent evt) {
    	JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
    	// Without the accept-all filter, getFileFilter can only return one of the three
    	// ExtensionFilter instances added below, which the cast further down depends on.
    	fc.setAcceptAllFileFilterUsed(false);
    	fc.addChoosableFileFilter(new ExtensionFilter(extensionXML,descriptionXML));
		fc.addChoosableFileFilter(new ExtensionFilter(extensionCSV,descriptionCSV));
		fc.addChoosableFileFilter(new ExtensionFilter(extensionXLS,descriptionXLS));
		
		if(fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION ){
			File selectedFile = fc.getSelectedFile();
			ExtensionFilter ef = (ExtensionFilter)fc.getFileFilter();
			String extension = ef.getExtension();
			// Utilities.getExportableFile gets the selection and the chosen filter's extension;
			// the path shown and the folder remembered both come from the file it returns.
			File file = Utilities.getExportableFile(selectedFile,extension);
			
			textExportFile.setText(file.getAbsolutePath());
			Configuration.getInstance().setLastFolder(file.getParentFile().getAbsolutePath());
		}
    }

    private void buttonExportSelectRootActionPerformed(ActionEvent evt) {
    	// The configuration chooser starts at the workspace chain's root subsystem; cancelling
    	// leaves exportRoot and the export list as they were.
    	SelectConfigurationDialog dialog = new SelectConfigurationDialog(this,ws.getChain().getRootSubsystem());
		dialog.showMe();
		if(dialog.isOk()){
			try {
				MainSystem.getInstance().waitCursorMode();
				setCursor(MainSystem.cursorWait);
				
				exportRoot = dialog.getSelectedConfiguration();
				updateExportComponents();
			} catch (Throwable t) {
				Utilities.showException(this, t);
			} finally {
				setCursor(MainSystem.cursorDefault);
				MainSystem.getInstance().defaultCursorMode();
			}
		}
    }

    private void radioExportDirectChildrenActionPerformed(ActionEvent evt) {
    	// The button group has already moved the selection when this runs, so
    	// includeAllDescendantsOnExport reads the new mode.
    	updateExportComponents();
    }

    private void radioExportAllChildrenActionPerformed(ActionEvent evt) {
    	// Same rebuild as the direct-children button; the mode comes from radioExportAllChildren's
    	// selection.
    	updateExportComponents();
    }

    /**
     * Pushes chboxAll's state onto all ten indicator boxes; ticking or unticking a single box does
     * not change chboxAll.
     */
    private void chboxAllActionPerformed(ActionEvent evt) {
    	boolean selected = chboxAll.isSelected();
    	chboxCIP.setSelected      (selected);
    	chboxMtbf.setSelected     (selected);
    	chboxMttr.setSelected     (selected);
    	chboxMtti.setSelected     (selected);
    	chboxTO.setSelected       (selected);
    	chboxCapex.setSelected    (selected);
    	chboxOpexFixed.setSelected(selected);
    	chboxOpexVariable.setSelected(selected);
    	chboxCapacidadProductiva.setSelected(selected);
    	chboxIndiceEscalamiento.setSelected(selected);
    }

    /**
     * Widget fields created in initComponents; the ten indicator boxes among them are also
     * referenced through fieldArray.
     */
    private JButton buttonClose;
    private JButton buttonExport;
    private JButton buttonExportSelectRoot;
    private JButton buttonFileExport;
    private JButton buttonFileImport;
    private JButton buttonImport;
    private JCheckBox chboxAll;
    private JCheckBox chboxCIP;
    private JCheckBox chboxCapacidadProductiva;
    private JCheckBox chboxCapex;
    private JCheckBox chboxIndiceEscalamiento;
    private JCheckBox chboxMtbf;
    private JCheckBox chboxMtti;
    private JCheckBox chboxMttr;
    private JCheckBox chboxOpexFixed;
    private JCheckBox chboxOpexVariable;
    private JCheckBox chboxTO;
    private JSeparator jSeparator1;
    private JLabel labelExportEqCountKey;
    private JLabel labelExportEqCountValue;
    private JLabel labelExportRootKey;
    private JLabel labelExportRootValue;
    private JLabel labelExportTo;
    private JLabel labelImportFrom;
    private JLabel labelImportInfo;
    private JPanel panelButtons;
    private JPanel panelExportEqCount;
    private JPanel panelExportEquipments;
    private JPanel panelExportFile;
    private JPanel panelExportRadioAllChildren;
    private JPanel panelExportRadioDirectChildren;
    private JPanel panelExportRoot;
    private JPanel panelImportFile;
    private JPanel panelImportIndicators;
    private JPanel panelImportInfo;
    private JPanel panelImportNorth;
    private JRadioButton radioExportAllChildren;
    private JRadioButton radioExportDirectChildren;
    private JScrollPane scrollExportEquipments;
    private JLabel spacer00;
    private JLabel spacer01;
    private JLabel spacer03;
    private JLabel spacer04;
    private JPanel tabExport;
    private JPanel tabImport;
    private JTable tableExportEquipments;
    private JTabbedPane tabs;
    private JTextField textExportFile;
    private JTextField textImportFile;
}
