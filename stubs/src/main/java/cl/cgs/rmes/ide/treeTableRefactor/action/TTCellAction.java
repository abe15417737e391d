// Shared part of the stand-ins TTExportAction and TTGraficarAction: the subsystem of the row the menu was opened on, over its column's period.
package cl.cgs.rmes.ide.treeTableRefactor.action;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The table's value columns are the tendency, the accumulated value, then one per period of the
 * cutter: a period column gives its period, the first two the whole range.
 */
abstract class TTCellAction extends AbstractAction {

    private static final int LEADING_COLUMNS = 2;

    private final TTObject table;
    private ISsPropagator hm;
    private IIntervalCutter cutter;
    private Dialog parent;

    TTCellAction(String name, TTObject table) {
        super(name);
        this.table = table;
    }

    /** The last calculation's propagator and periods, and the dialog the action opens over. */
    public void setValuesToUse(ISsPropagator hm, IIntervalCutter cutter, Dialog parent) {
        this.hm = hm;
        this.cutter = cutter;
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int row = table.getPopupRow();
        if (cutter == null || row < 0 || table.getPopupColumn() < 0) {
            return;
        }
        TTSsModel model = (TTSsModel) table.getModel();
        Subsystem ss = model.getNodeAt(table.convertRowIndexToModel(row));
        int value = table.convertColumnIndexToModel(table.getPopupColumn()) - model.getNameColumn() - 1 - LEADING_COLUMNS;
        IInterval interval = value >= 0 && value < cutter.getIntervalList().size() ? cutter.getIntervalList().get(value)
                : cutter.getFullInterval();
        if (hm == null) {
            hm = PropagatorFactory.getPropagator();
        }
        Subsystem root = ss;
        while (root.getParent() != null) {
            root = root.getParent();
        }
        try {
            hm.propagate(root, interval);
        } catch (PropagationException ex) {
            Utilities.showException(parent, ex);
            return;
        }
        perform(parent, hm, ss, interval);
    }

    /** hm is propagated over the interval. */
    abstract void perform(Dialog parent, ISsPropagator hm, Subsystem ss, IInterval interval);
}
