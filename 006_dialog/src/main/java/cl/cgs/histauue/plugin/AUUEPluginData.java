/*
 * Holds three flag-and-target pairs behind plain getters and setters, and turns them into one
 * string and back. clone builds its copy through that string, so a field that serialize and
 * deserialize leave out is not copied.
 */
package cl.cgs.histauue.plugin;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginData;

/**
 * Targets of availability, usage and effective usage, each with whether it is used. Kept on the
 * root subsystem under the key "mes.auuehist".
 */
public class AUUEPluginData implements PluginData {

	private boolean useAvail;
	private boolean useUsage;
	private boolean useEffUsage;
	private double targetAvail;
	private double targetUsage;
	private double targetEffUsage;

	/**
	 * Starts with every flag false and every target 0.0, which serializes as
	 * "false#0.0@false#0.0@false#0.0".
	 */
	public AUUEPluginData() {
	}

	public boolean isUseAvail() {
		return useAvail;
	}

	public void setUseAvail(boolean useAvail) {
		this.useAvail = useAvail;
	}

	public boolean isUseUsage() {
		return useUsage;
	}

	public void setUseUsage(boolean useUsage) {
		this.useUsage = useUsage;
	}

	public boolean isUseEffUsage() {
		return useEffUsage;
	}

	public void setUseEffUsage(boolean useEffUsage) {
		this.useEffUsage = useEffUsage;
	}

	public double getTargetAvail() {
		return targetAvail;
	}

	public void setTargetAvail(double targetAvail) {
		this.targetAvail = targetAvail;
	}

	public double getTargetUsage() {
		return targetUsage;
	}

	public void setTargetUsage(double targetUsage) {
		this.targetUsage = targetUsage;
	}

	public double getTargetEffUsage() {
		return targetEffUsage;
	}

	public void setTargetEffUsage(double targetEffUsage) {
		this.targetEffUsage = targetEffUsage;
	}

	/**
	 * Ignores the cloned subsystem. String.valueOf and Double.parseDouble round-trip a double
	 * exactly, so the copy equals this one field by field.
	 */
	public PluginData clone(Subsystem cloned) {
		AUUEPluginData data = new AUUEPluginData();
		data.deserialize(serialize());
		return data;
	}

	/**
	 * "use#target" for availability, usage and effective usage, joined by '@', such as
	 * "true#0.95@false#0.0@true#0.8".
	 */
	public String serialize() {
		return String.valueOf(useAvail) + '#' + String.valueOf(targetAvail) + '@'
				+ String.valueOf(useUsage) + '#' + String.valueOf(targetUsage) + '@'
				+ String.valueOf(useEffUsage) + '#' + String.valueOf(targetEffUsage);
	}

	/**
	 * Needs three '@' parts, each with a '#'. Fewer parts throw ArrayIndexOutOfBoundsException and
	 * a bad number throws NumberFormatException, after the fields set before it have already
	 * changed. Any flag text other than "true", in any case, reads as false.
	 */
	public void deserialize(String serializedString) {
		String[] values = serializedString.split("@");
		String[] avail = values[0].split("#");
		String[] usage = values[1].split("#");
		String[] effUsage = values[2].split("#");
		this.useAvail = Boolean.parseBoolean(avail[0]);
		this.targetAvail = Double.parseDouble(avail[1]);
		this.useUsage = Boolean.parseBoolean(usage[0]);
		this.targetUsage = Double.parseDouble(usage[1]);
		this.useEffUsage = Boolean.parseBoolean(effUsage[0]);
		this.targetEffUsage = Double.parseDouble(effUsage[1]);
	}

}
