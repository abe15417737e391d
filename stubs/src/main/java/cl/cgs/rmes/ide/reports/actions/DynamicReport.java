// Stand-in for the host program's report entry type; the plug-ins name it in signatures only.
package cl.cgs.rmes.ide.reports.actions;

public interface DynamicReport {
}
