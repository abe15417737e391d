// Stand-in for the host program's flat bar painter.
package cl.cgs.rmes.ide.common.importedDataPanel;

import org.jfree.chart.renderer.category.StandardBarPainter;

public class MesBarPainter extends StandardBarPainter {
}
