// Stand-in for the host program's names of the plug-ins' service operations and parameters.
package cl.cgs.rmes.plugins.keys;

public class PluginsKeysRefactor {

    /** The Jack-Knife of subsystems. */
    public static class PARAMS_JackKnife {
        public static final String CALCULATE = "jackknife.calculate";
        public static final String IN_SS_LIST = "in_ss_list";
        public static final String IN_LIST_SS_TOP_CRITICALS = "in_list_ss_top_criticals";
        public static final String IN_WS = "in_ws";
        public static final String IN_CHAIN = "in_chain";
        public static final String IN_INTERVAL = "in_interval";
        public static final String IN_SORTDATA = "in_sortdata";
        public static final String IN_LIMIT_SS_SHOW = "in_limit_ss_show";
        public static final String OUT_PANEL = "out_panel";
        public static final String OUT_EXCEPTION = "out_exception";
    }

    /** The Jack-Knife of the failure modes of subsystems. */
    public static class PARAMS_JackKnifeFailureMode {
        public static final String CALCULATE = "jackknife.failuremode.calculate";
        public static final String IN_DIALOG = "in_dialog";
        public static final String IN_SS_LIST = "in_ss_list";
        public static final String IN_FROM = "in_from";
        public static final String IN_TO = "in_to";
        public static final String IN_WS = "in_ws";
        public static final String IN_LOGO_BACKGROUND = "in_logo_background";
        public static final String OUT_PANEL = "out_panel";
        public static final String OUT_LIST_FM = "out_list_fm";
        public static final String OUT_MARK_X = "out_mark_x";
        public static final String OUT_MARK_Y = "out_mark_y";
        public static final String OUT_DATASET = "out_dataset";
    }
}
