// Stand-in for the host program's link that keeps the chart and table split alike across chart panels; this stand-in has no splitter.
package cl.cgs.rmes.utilities.chart.ui;

public class UIChartSplitterController {
}
