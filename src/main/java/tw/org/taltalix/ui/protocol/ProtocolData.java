/*
 * Holds a display name, a log name and instruction bytes. The constructor and getters pass the
 * same array reference, so it is never copied.
 */
package tw.org.taltalix.ui.protocol;

public class ProtocolData {
	String name;

	String logName;

	byte[] instruction;

	public ProtocolData(String name, String logName, byte[] instruction) {
		this.name = name;
		this.logName = logName;
		this.instruction = instruction;
	}
	
	public String getName(){
		return name;
	}
	
	public String getLogName(){
		return logName;
	}
	
	public byte[] getInstruction(){
		return instruction;
	}
}
