// Stand-in for the host program's themed category dataset: a JFreeChart DefaultCategoryDataset of named series.
package cl.cgs.rmes.ide.chartThemes.dataset;

import java.util.ArrayList;
import java.util.List;

import org.jfree.data.category.DefaultCategoryDataset;

public class MesCategoryDataset extends DefaultCategoryDataset {

    private final String name;
    private final List<MesSeriesI> series = new ArrayList<MesSeriesI>();

    public MesCategoryDataset(String name) {
        this.name = name;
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
