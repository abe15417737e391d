package cl.cgs.rmes.resources.schemas.sheetloader.jxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** &lt;propiedades&gt;: the blocks, in file order. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "propiedades", propOrder = {"bloque"})
public class Propiedades {

    protected List<Bloque> bloque;

    /** The live list: blocks added to it are written. */
    public List<Bloque> getBloque() {
        if (bloque == null) {
            bloque = new ArrayList<Bloque>();
        }
        return bloque;
    }
}
