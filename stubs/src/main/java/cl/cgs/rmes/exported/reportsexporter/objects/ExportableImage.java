// Stand-in for the host program's image of an exported report, as PNG.
package cl.cgs.rmes.exported.reportsexporter.objects;

public class ExportableImage implements IExportableObject {

    private final byte[] png;
    private String width = "100%";
    private AlignMentHorizontalHTML alignment;
    private boolean pageJumpBefore;

    public ExportableImage(byte[] png) {
        this.png = png;
    }

    public byte[] getPng() {
        return png;
    }

    public String getWidth() {
        return width;
    }

    public boolean isPageJumpBefore() {
        return pageJumpBefore;
    }

    /** Whether a printed page starts before the image. */
    public void setPageJumpBefore(boolean pageJumpBefore) {
        this.pageJumpBefore = pageJumpBefore;
    }

    /** The share of the page, such as "70%". */
    public void setWidth(String width) {
        this.width = width;
    }

    /** Null leaves the page's own alignment. */
    public AlignMentHorizontalHTML getAlighnmentHorizontalHtml() {
        return alignment;
    }

    public void setAlighnmentHorizontalHtml(AlignMentHorizontalHTML alignment) {
        this.alignment = alignment;
    }
}
