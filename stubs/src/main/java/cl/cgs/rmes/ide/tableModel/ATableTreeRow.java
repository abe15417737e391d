// Stand-in for the host program's base of a row of a report table: the row's name.
package cl.cgs.rmes.ide.tableModel;

public abstract class ATableTreeRow {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
