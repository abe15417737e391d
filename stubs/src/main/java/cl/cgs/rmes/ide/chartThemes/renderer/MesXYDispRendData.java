// Stand-in for the host program's settings of a dispersion renderer: colours and shape.
package cl.cgs.rmes.ide.chartThemes.renderer;

import cl.cgs.rmes.ide.chartThemes.color.DefaultColorSpectrum;

public class MesXYDispRendData {

    private DefaultColorSpectrum colorSpectrum = new DefaultColorSpectrum();
    private DispersionShape dispersionShape = DispersionShape.POINT;

    public MesXYDispRendData() {
    }

    public MesXYDispRendData(DispersionShape dispersionShape) {
        this.dispersionShape = dispersionShape;
    }

    public DefaultColorSpectrum getColorSpectrum() {
        return colorSpectrum;
    }

    public void setColorSpectrum(DefaultColorSpectrum colorSpectrum) {
        this.colorSpectrum = colorSpectrum;
    }

    public DispersionShape getDispersionShape() {
        return dispersionShape;
    }

    public void setDispersionShape(DispersionShape dispersionShape) {
        this.dispersionShape = dispersionShape;
    }
}
