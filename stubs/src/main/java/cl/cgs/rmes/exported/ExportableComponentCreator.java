// Stand-in for the host program's maker of a report part from a component: the component painted as an image.
package cl.cgs.rmes.exported;

import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

public class ExportableComponentCreator {

    public IExportableObject create(JComponent component) {
        int width = Math.max(1, component.getWidth());
        int height = Math.max(1, component.getHeight());
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        component.paint(g);
        g.dispose();
        return new ComponentImage(image);
    }

    private static class ComponentImage implements IExportableObject {

        private final BufferedImage image;

        ComponentImage(BufferedImage image) {
            this.image = image;
        }
    }
}
