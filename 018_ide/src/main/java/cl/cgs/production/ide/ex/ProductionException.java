package cl.cgs.production.ide.ex;

/**
 * Excepcion de produccion
 */
public class ProductionException extends Exception {
	
	/**
	 * Constructor de la clase
	 * @param ex
	 */
	public ProductionException( Exception  ex ){
    	super( ex );
		// Prints the stack trace at construction, before anyone catches it.
		printStackTrace();
	}
}
