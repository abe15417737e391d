// Stand-in for the host program's themed category dataset: a JFreeChart DefaultCategoryDataset of named series.
package cl.cgs.rmes.ide.chartThemes.dataset;

import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;

import java.util.ArrayList;
import java.util.List;

import org.jfree.data.category.DefaultCategoryDataset;

public class MesCategoryDataset extends DefaultCategoryDataset {

    private final String name;
    private MesCategoryRendererI mesRenderer;
    private final List<MesSeriesI> series = new ArrayList<MesSeriesI>();

    public MesCategoryDataset(String name) {
        this.name = name;
    }

    /** The JFreeChart dataset: this one. */
    public DefaultCategoryDataset getJFreeChartDataset() {
        return this;
    }

    /** The renderer a chart draws this dataset with; null until it is added to one. */
    public MesCategoryRendererI getMesRenderer() {
        return mesRenderer;
    }

    public void setMesRenderer(MesCategoryRendererI mesRenderer) {
        this.mesRenderer = mesRenderer;
    }

    public String getName() {
        return name;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addSeries(MesCategorySeries s) {
        series.add(s);
        for (int i = 0; i < s.getKeys().size(); i++) {
            addValue(s.getValues().get(i), s.getName(), (Comparable) s.getKeys().get(i));
        }
    }

    public List<MesSeriesI> getSeries() {
        return series;
    }

    public int getSeriesCount() {
        return series.size();
    }
}
