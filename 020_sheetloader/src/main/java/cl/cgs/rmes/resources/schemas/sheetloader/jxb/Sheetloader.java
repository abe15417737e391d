/*
 * JAXB root of the sheet loader's XML: SheetExporter builds one, gives it a Propiedades, fills
 * that element's block list and marshals it; propiedades stays null until set.
 */
package cl.cgs.rmes.resources.schemas.sheetloader.jxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/** The root element, &lt;sheetloader&gt;. */
@XmlRootElement(name = "sheetloader")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"propiedades"})
public class Sheetloader {

    protected Propiedades propiedades;

    public Propiedades getPropiedades() {
        return propiedades;
    }

    public void setPropiedades(Propiedades propiedades) {
        this.propiedades = propiedades;
    }
}
