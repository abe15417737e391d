package cl.cgs.rmes.resources.schemas.sheetloader.jxb;

import javax.xml.bind.annotation.XmlRegistry;

/** The JAXB classes of the sheet loader's XML file (schema.xsd under cl/cgeconsultores/mes/main/resources/schemas/sheetloader). */
@XmlRegistry
public class ObjectFactory {

    public Sheetloader createSheetloader() {
        return new Sheetloader();
    }

    public Propiedades createPropiedades() {
        return new Propiedades();
    }

    public Bloque createBloque() {
        return new Bloque();
    }
}
