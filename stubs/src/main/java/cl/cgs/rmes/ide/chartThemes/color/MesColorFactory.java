// Stand-in for the host program's series palette.
package cl.cgs.rmes.ide.chartThemes.color;

import java.awt.Color;

public class MesColorFactory {

    private static final Color[] PALETTE = {
        new Color(31, 119, 180), new Color(255, 127, 14), new Color(44, 160, 44), new Color(214, 39, 40),
        new Color(148, 103, 189), new Color(140, 86, 75), new Color(227, 119, 194), new Color(127, 127, 127),
        new Color(188, 189, 34), new Color(23, 190, 207)};

    public static Color getGold() {
        return new Color(212, 175, 55);
    }

    public static Color getAzurite() {
        return new Color(0, 127, 255);
    }

    public static Color getCharcoal() {
        return new Color(54, 69, 79);
    }

    public static Color getOrangeColor() {
        return new Color(255, 140, 0);
    }

    public static Color getMesColor(int index) {
        return PALETTE[index % PALETTE.length];
    }

    /** count colours, one a series, the palette's first. */
    public static Color[] generateColors(int count) {
        Color[] colors = new Color[count];
        for (int i = 0; i < count; i++) {
            colors[i] = getMesColor(i);
        }
        return colors;
    }

    /** Shade i of a colour: 0 is the colour, the next ones turn its hue a little each way and vary its brightness. */
    public static Color getShade(Color base, int i) {
        float[] hsb = Color.RGBtoHSB(base.getRed(), base.getGreen(), base.getBlue(), null);
        float hue = hsb[0] + 0.04f * ((i + 1) / 2) * (i % 2 == 0 ? 1 : -1);
        float[] brightness = {hsb[2], hsb[2] * 0.7f, Math.min(1f, hsb[2] * 1.25f)};
        return Color.getHSBColor(hue - (float) Math.floor(hue), hsb[1], brightness[i % 3]);
    }

    /** The palette from its other end, so that lines differ from the bars beside them. */
    public static Color getMesColorInverse(int index) {
        return PALETTE[PALETTE.length - 1 - index % PALETTE.length];
    }

    public static Color getPlotColorMCE() {
        return new Color(44, 160, 44);
    }

    public static Color getPlotColorMCI() {
        return new Color(31, 119, 180);
    }

    public static Color getPlotColorMCM() {
        return new Color(255, 127, 14);
    }

    public static Color getPlotColorMP() {
        return new Color(140, 86, 75);
    }

    /** Operational stops not programmed. */
    public static Color getPlotColorAonp() {
        return new Color(227, 119, 194);
    }
}
