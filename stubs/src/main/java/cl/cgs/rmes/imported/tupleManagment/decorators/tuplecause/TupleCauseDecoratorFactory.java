// Stand-in for the host program's source of the stop causes' display names: the text "Causa_" plus the cause (Causa_Mecanica ...).
package cl.cgs.rmes.imported.tupleManagment.decorators.tuplecause;

import cl.cgs.rmes.imported.tupleManagment.TupleTypeCause;
import cl.cgs.rmes.resources.Utilities;

public class TupleCauseDecoratorFactory {

    private static final ITupleCauseDecorator DECORATOR = new ITupleCauseDecorator() {
        @Override
        public String getCauseName(TupleTypeCause cause) {
            String name = cause.name();
            return Utilities.getString("Causa_" + name.charAt(0) + name.substring(1).toLowerCase());
        }
    };

    public static ITupleCauseDecorator getDecorator() {
        return DECORATOR;
    }
}
