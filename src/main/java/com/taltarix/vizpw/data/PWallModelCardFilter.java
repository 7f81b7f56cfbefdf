/*
 * Implements the CardFiltering checks for PWallModel.Card objects: visibility comes from the card
 * itself, and searching does case-insensitive substring matching against the label and, in mode 1,
 * the preview attribute values.
 */
package com.taltarix.vizpw.data;

import com.taltarix.pwall.CardFiltering;
import com.taltarix.vizpw.ui.PreviewPanelUI;

public class PWallModelCardFilter implements CardFiltering {

	public boolean isVisible(Object obj) {
		// Any object that is not a PWallModel.Card fails this cast with a ClassCastException.
		PWallModel.Card card = (PWallModel.Card) obj;
		return card.isVisible();
	}

	public boolean searchMatch(Object obj, String searchString, int searchMode) {
		if (obj ==  null || searchString == null)
			return false;

		String searchStringUC = searchString.toUpperCase();
		PWallModel.Card card = (PWallModel.Card) obj;
		String label = card.getLabel();

		if (label == null) {
			return false;
		}

		String labelUC = label.toUpperCase();

		// Substring test: "ab" matches label "Tab", and an empty search string matches any
		// non-null label.
		if (labelUC.indexOf(searchStringUC) >= 0) {
			return true;
		}

		// mode 1 also searches the previewable attributes
		if (searchMode == 1) {
			PWallModel model = card.getPWallContainer();
			String previewAttrNames[] = model.getPreviewNames();
			for (int i=0, len=previewAttrNames.length; i<len; i++) {
				Object value = card.getAttr(previewAttrNames[i]);
				if (value ==  null) {
					continue;
				}
				// Values are compared by their PreviewPanelUI string form, and null or empty
				// strings are skipped.
				String valStr = PreviewPanelUI.getObjectValueString(value);
				if (valStr ==  null || valStr.length() == 0) {
					continue;
				}
				String valStrUC = valStr.toUpperCase();
				if (valStrUC.indexOf(searchStringUC) >= 0) {
					return true;
				}
			}
		}
		return false;
	}
}
