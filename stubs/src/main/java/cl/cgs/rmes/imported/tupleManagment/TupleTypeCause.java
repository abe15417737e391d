// Stand-in for the host program's stop causes: the trade a corrective stop is booked under (the letters after MC in the stop types), and D, a stop that is no failure.
package cl.cgs.rmes.imported.tupleManagment;

public enum TupleTypeCause {
    MECANICA("M"), ELECTRICA("E"), INSTRUMENTACION("I"), CONTROL("CTRL"), LUBRICACION("L"),
    HIDRAULICA("H"), VARIOS("V"), DETENCION("D");

    private final String id;

    TupleTypeCause(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
