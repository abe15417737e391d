package cl.cgs.rmes.resources.schemas.sheetloader.jxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/** &lt;bloque&gt;: one equipment, its nickname, name and figures; a figure left out is null. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bloque")
public class Bloque {

    @XmlAttribute(name = "id", required = true)
    protected String id;
    @XmlAttribute(name = "nombre")
    protected String nombre;
    @XmlAttribute(name = "mtbf")
    protected Double mtbf;
    @XmlAttribute(name = "mttr")
    protected Double mttr;
    @XmlAttribute(name = "mtti")
    protected Double mtti;
    @XmlAttribute(name = "to")
    protected Double to;
    @XmlAttribute(name = "cip")
    protected Double cip;
    @XmlAttribute(name = "capex")
    protected Double capex;
    @XmlAttribute(name = "opexFijo")
    protected Double opexFijo;
    @XmlAttribute(name = "opexVariable")
    protected Double opexVariable;
    @XmlAttribute(name = "indiceEscalamiento")
    protected Double indiceEscalamiento;
    @XmlAttribute(name = "capacidadProductiva")
    protected Double capacidadProductiva;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /** The ten figures in the order MTBF, MTTR, MTTI, TO, CIP, Capex, Opex fijo, Opex variable, índice de escalamiento, capacidad productiva. */
    public Double[] getFigures() {
        return new Double[]{mtbf, mttr, mtti, to, cip, capex, opexFijo, opexVariable, indiceEscalamiento,
                capacidadProductiva};
    }

    /** In the order of getFigures. */
    public void setFigures(double[] f) {
        mtbf = f[0];
        mttr = f[1];
        mtti = f[2];
        to = f[3];
        cip = f[4];
        capex = f[5];
        opexFijo = f[6];
        opexVariable = f[7];
        indiceEscalamiento = f[8];
        capacidadProductiva = f[9];
    }
}
