/*
 * Nested enums naming an item action, the property it targets, and how that property changes.
 */
package eu.zalvavo.enums.dlc.itu;

public enum Action {
	SAVE,
	GIVE,
	MODIFY;
	
	public enum Type {
		NAME,
		LORE,
		DURABILITY,
		DATA,
		ENCHANT,
		COLOR,
		FLAG;
		
		public enum TypeAction {
			ADD,
			SET,
			REMOVE;
		}
	}
}
