/*
 * Declares an empty class with no fields or methods.
 */
package cl.cgs.sheetloader.plugin;

public class SheetLoaderData {
}
