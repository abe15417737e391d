package cl.cgs.sheetloader.main.exporter;

import cl.cgs.rmes.resources.Utilities;

/** An export the user can mend: the message is a text key, with the detail (a file) after it. */
public class SheetExporterException extends Exception {

    private final String i18nKey;
    private final String detail;

    public SheetExporterException(String i18nKey, String detail) {
        super(i18nKey + (detail == null ? "" : ": " + detail));
        this.i18nKey = i18nKey;
        this.detail = detail;
    }

    public String getI18nMsg() {
        return Utilities.getString(i18nKey) + (detail == null ? "" : ": " + detail);
    }
}
