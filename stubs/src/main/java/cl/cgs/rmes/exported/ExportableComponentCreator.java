// Stand-in for the host program's maker of a report part from a component: the component painted as an image.
package cl.cgs.rmes.exported;

import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;

import javax.swing.JComponent;

public class ExportableComponentCreator {

    public IExportableObject create(JComponent component) {
        return ExportableImageCreator.create(component);
    }
}
