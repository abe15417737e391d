// Stand-in for the host program's row action that exports the stops behind a cell to CSV.
package cl.cgs.rmes.ide.treeTableRefactor.action;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesSaveCSVFileChooser;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.CsvExporterException;
import cl.cgs.rmes.imported.tupleIO.MultipleCsvExporter;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.historic.TupleListUtilities;

import java.awt.Dialog;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The stops of each equipment under the row's subsystem, clipped to the cell's period. */
public class TTExportAction extends TTCellAction {

    public TTExportAction(TTObject table) {
        super(Utilities.getString("Exportar"), table);
    }

    @Override
    void perform(Dialog parent, final ISsPropagator hm, Subsystem ss, IInterval interval) {
        MesDataFileChooser file = new MesSaveCSVFileChooser(parent).getData();
        if (file == null) {
            return;
        }
        final Map<Subsystem, List<Tuple>> stops = new HashMap<Subsystem, List<Tuple>>();
        ss.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem s) {
                if (s.isEquipment()) {
                    stops.put(s, TupleListUtilities.createTupleList(hm.getPropagationDataRate(s)));
                }
            }
        });
        try {
            new MultipleCsvExporter(file.getExportableFileName(), stops).export();
        } catch (CsvExporterException ex) {
            Utilities.showException(parent, ex);
        }
    }
}
