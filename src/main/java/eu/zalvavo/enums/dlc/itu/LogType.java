/*
 * Severity tags whose names IUMain.logWithType prints as a console prefix.
 */
package eu.zalvavo.enums.dlc.itu;

public enum LogType {
	INFO,
	WARNING,
	ERROR,
	DEBUG;
}
